// Stand-in for the AChartEngine chart library, which no registry here serves: a titled list of
// points in the order they were added.
package org.achartengine.model;

import java.util.ArrayList;

public class XYSeries {

	private final String title;
	private final ArrayList<double[]> points = new ArrayList<double[]>();

	public XYSeries(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void add(double x, double y) {
		// Points keep the order they were added in here; AChartEngine keeps a series' points
		// sorted by x.
		points.add(new double[] { x, y });
	}

	/**
	 * Labels are not drawn by this stand-in.
	 */
	public void addAnnotation(String text, double x, double y) {
	}

	public void clear() {
		points.clear();
	}

	public int getItemCount() {
		return points.size();
	}

	public double getX(int index) {
		return points.get(index)[0];
	}

	public double getY(int index) {
		return points.get(index)[1];
	}
}
