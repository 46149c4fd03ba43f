/*
 * Checks the channel spread and real-time graph screens, pages 2 and 3, by reading their chart
 * datasets instead of drawing them. points() prints a series as its title followed by whole x,y
 * pairs, and lines() joins every series of a dataset. Both helpers are also used by
 * SingleAPFragmentTest and StartExample.
 */
package com.SelteNor;

import static org.junit.Assert.assertEquals;

import android.net.wifi.ScanResult;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.junit.Test;

public class ChartFragmentsTest extends AppTestBase {

	static final ScanResult HOME = ap("Home", "00:00:00:00:00:01", "[ESS]", -60, 2437);
	/**
	 * An empty SSID is expected to appear as "??" in chart titles, and FAST on 5180 MHz is
	 * expected on no chart.
	 */
	static final ScanResult HIDDEN = ap("", "00:00:00:00:00:02", "[ESS]", -80, 2412);
	static final ScanResult FAST = ap("Fast", "00:00:00:00:00:03", "[ESS]", -40, 5180);

	static String points(XYSeries series) {
		StringBuilder s = new StringBuilder(series.getTitle());
		for (int i = 0; i < series.getItemCount(); i++)
			s.append(" ").append((int) series.getX(i)).append(",").append((int) series.getY(i));
		return s.toString();
	}

	static String lines(XYMultipleSeriesDataset chart) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < chart.getSeriesCount(); i++)
			s.append(points(chart.getSeriesAt(i))).append("; ");
		return s.toString();
	}

	@Test
	public void channelSpreadDrawsATrianglePerNetworkInAColourKeptPerBssid() {
		ChannelSpreadFragment fragment = page(2);
		scan(1, HOME, HIDDEN, FAST);
		// Each network is a triangle over its channel: -100 two channels down, a peak 20 above its
		// level, and -100 two channels up. Home on channel 6 at -60 gives 4,-100 6,-40 8,-100.
		assertEquals("Home 4,-100 6,-40 8,-100; ?? -1,-100 1,-60 3,-100; ", lines(fragment.MStrengthSeries));
		int home = fragment.multiRenderer.getSeriesRendererAt(0).getColor();

		scan(1, HIDDEN, HOME);
		// Series follow the new scan's order, yet Home, now at index 1, keeps the colour it had at
		// index 0.
		assertEquals("?? -1,-100 1,-60 3,-100; Home 4,-100 6,-40 8,-100; ", lines(fragment.MStrengthSeries));
		assertEquals(home, fragment.multiRenderer.getSeriesRendererAt(1).getColor());
	}

	@Test
	public void realTimeGraphAddsAPointPerScanAndItsWindowFollowsAfter10() {
		RealTimeGraphFragment fragment = page(3);
		scan(11, HOME, HIDDEN, FAST);
		// There are two series because the 5 GHz network gets none.
		assertEquals(2, fragment.MStrengthSeries.getSeriesCount());
		assertEquals("?? 0,-80 1,-80 2,-80 3,-80 4,-80 5,-80 6,-80 7,-80 8,-80 9,-80 10,-80",
				points(fragment.MStrengthSeries.getSeriesAt(1)));
		assertEquals(0, fragment.multiRenderer.getXAxisMin(), 0);
		// Eleven scans give x values 0 to 10, all inside the window.
		assertEquals(10, fragment.multiRenderer.getXAxisMax(), 0);

		scan(4, HOME);
		assertEquals("Home 0,-60 1,-60 2,-60 3,-60 4,-60 5,-60 6,-60 7,-60 8,-60 9,-60 10,-60 11,-60 12,-60 13,-60 14,-60",
				points(fragment.MStrengthSeries.getSeriesAt(0)));
		// HIDDEN was in none of the last four scans and is expected to be gone. Home keeps all 15
		// points, x 0 to 14, while the window moves to 3..14.
		assertEquals(1, fragment.MStrengthSeries.getSeriesCount());
		assertEquals(3, fragment.multiRenderer.getXAxisMin(), 0);
		assertEquals(14, fragment.multiRenderer.getXAxisMax(), 0);
	}
}
