// Stand-in for the AChartEngine chart library: the axis window and the renderer of each series,
// by index. Titles, labels, text sizes, margins, grid, zoom and pan are not drawn or used.
package org.achartengine.renderer;

import java.util.ArrayList;

public class XYMultipleSeriesRenderer {

	private final ArrayList<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
	/**
	 * A bound that is never set stays 0 here, whereas AChartEngine marks it unset and the chart
	 * fits it to the data.
	 */
	private double xMin, xMax, yMin, yMax;

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public void addSeriesRenderer(int index, XYSeriesRenderer renderer) {
		renderers.add(index, renderer);
	}

	public int getSeriesRendererCount() {
		return renderers.size();
	}

	public XYSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}

	public double getXAxisMin() {
		return xMin;
	}

	public void setXAxisMin(double min) {
		xMin = min;
	}

	public double getXAxisMax() {
		return xMax;
	}

	public void setXAxisMax(double max) {
		xMax = max;
	}

	public double getYAxisMin() {
		return yMin;
	}

	public void setYAxisMin(double min) {
		yMin = min;
	}

	public double getYAxisMax() {
		return yMax;
	}

	public void setYAxisMax(double max) {
		yMax = max;
	}

	public void setBarSpacing(double spacing) {
	}

	public void setShowGrid(boolean showGrid) {
	}

	public void addXTextLabel(double x, String text) {
	}

	public void setZoomEnabled(boolean enabled) {
	}

	public void setPanEnabled(boolean enabled) {
	}

	public void setXTitle(String title) {
	}

	public void setMargins(int[] margins) {
	}

	public void setLabelsTextSize(float size) {
	}

	public void setAxisTitleTextSize(float size) {
	}

	public void setChartTitleTextSize(float size) {
	}

	public void setLegendTextSize(float size) {
	}
}
