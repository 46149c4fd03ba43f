/*
 * Checks the channel rating screen, page 1. After each scan, the test reads the bars for channels
 * 1 to 11 and 14 as whole stars, in that order, as one string.
 */
package com.SelteNor;

import static org.junit.Assert.assertEquals;

import android.widget.RatingBar;

import org.junit.Test;

public class ChannelRatingFragmentTest extends AppTestBase {

	String ratings(ChannelRatingFragment f) {
		StringBuilder s = new StringBuilder();
		// Channels 12 and 13 have no bar, so networks there count in the total yet show on no bar.
		for (RatingBar bar : new RatingBar[] { f.ch1, f.ch2, f.ch3, f.ch4, f.ch5, f.ch6, f.ch7, f.ch8, f.ch9, f.ch10,
				f.ch11, f.ch14 })
			s.append((int) bar.getRating()).append(' ');
		return s.toString().trim();
	}

	@Test
	public void ratesEachChannelByItsShareOfNetworks() {
		ChannelRatingFragment fragment = page(1);
		// 5 networks on the table: channel 1 has 2 of them, 12 has 2 and 14 has 1; 5 GHz is left out
		scan(1, ap("a", "00:00:00:00:00:01", "[ESS]", -50, 2412), ap("b", "00:00:00:00:00:02", "[ESS]", -50, 2412),
				ap("c", "00:00:00:00:00:03", "[ESS]", -50, 2467), ap("d", "00:00:00:00:00:04", "[ESS]", -50, 2467),
				ap("e", "00:00:00:00:00:05", "[ESS]", -50, 2484), ap("f", "00:00:00:00:00:06", "[ESS]", -50, 5180));
		// Worked: channel 1 has 2 of 5, so 10 - 20/5 = 6; channel 14 has 1 of 5, so 10 - 10/5 = 8;
		// channels with none stay at 10.
		assertEquals("6 10 10 10 10 10 10 10 10 10 10 8", ratings(fragment));

		// 1 of 3 on channel 6 gives 10 - 10/3 = 7 and 2 of 3 on channel 1 gives 10 - 20/3 = 4
		scan(1, ap("a", "00:00:00:00:00:01", "[ESS]", -50, 2412), ap("b", "00:00:00:00:00:02", "[ESS]", -50, 2412),
				ap("g", "00:00:00:00:00:07", "[ESS]", -50, 2437));
		assertEquals("4 10 10 10 10 7 10 10 10 10 10 10", ratings(fragment));
	}
}
