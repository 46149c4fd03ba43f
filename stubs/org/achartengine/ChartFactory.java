// Stand-in for the AChartEngine chart library: makes the view of a line chart.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

	/**
	 * The lines are drawn straight: smoothness is not used.
	 */
	public static GraphicalView getCubeLineChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, float smoothness) {
		// Nothing is checked here, unlike AChartEngine, which throws IllegalArgumentException when
		// the dataset or renderer is null or their series counts differ.
		return new GraphicalView(context, dataset, renderer);
	}
}
