// Stand-in for the AChartEngine chart library: how one series is drawn. Only its colour and line
// width are used; fills, points and value labels are not drawn.
package org.achartengine.renderer;

public class XYSeriesRenderer {

	/**
	 * A colour that is never set is 0, which is transparent, here; AChartEngine's series renderer
	 * starts blue.
	 */
	private int color;
	private float lineWidth = 1;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	public void setFillPoints(boolean fill) {
	}

	public void setDisplayChartValuesDistance(int distance) {
	}

	public void setChartValuesTextSize(float size) {
	}

	public void addFillOutsideLine(FillOutsideLine fill) {
	}

	public static class FillOutsideLine {

		public enum Type {
			BELOW
		}

		public FillOutsideLine(Type type) {
		}

		public void setColor(int color) {
		}
	}
}
