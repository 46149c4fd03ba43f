// Stand-in for the AChartEngine chart library: draws each series as straight segments in its
// renderer's colour, inside the renderer's axis window, and nothing more.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphicalView extends View {

	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Unlike AChartEngine's view, no room is kept for axes, labels or margins: the renderer's
		// axis window fills the whole view.
		double xMin = renderer.getXAxisMin(), yMax = renderer.getYAxisMax();
		double xScale = getWidth() / (renderer.getXAxisMax() - xMin);
		double yScale = getHeight() / (yMax - renderer.getYAxisMin());
		canvas.clipRect(0, 0, getWidth(), getHeight());
		for (int i = 0; i < dataset.getSeriesCount() && i < renderer.getSeriesRendererCount(); i++) {
			XYSeries series = dataset.getSeriesAt(i);
			XYSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(i);
			paint.setColor(seriesRenderer.getColor());
			paint.setStrokeWidth(seriesRenderer.getLineWidth());
			for (int p = 1; p < series.getItemCount(); p++) {
				canvas.drawLine((float) ((series.getX(p - 1) - xMin) * xScale),
						(float) ((yMax - series.getY(p - 1)) * yScale),
						(float) ((series.getX(p) - xMin) * xScale), (float) ((yMax - series.getY(p)) * yScale),
						paint);
			}
		}
	}
}
