/*
 * Checks the single access point screen, page 4. Its spinner lists a prompt and then each 2.4 GHz
 * network as "SSID - BSSID", the chosen network's details are shown, and its level is plotted one
 * point per scan. shown() joins the icon's resource, the bar progress and the detail texts.
 * choose() selects an item and runs tasks until the fragment's selectedAP matches it.
 */
package com.SelteNor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.wifi.ScanResult;
import android.os.Looper;

import com.QuaviVel.Scanner.ScanFi_Free.R;

import org.junit.Test;

public class SingleAPFragmentTest extends AppTestBase {

	static final ScanResult HOME = ap("Home", "00:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -60, 2412);
	/**
	 * A WEP network, expected to get the lockon icon just like the WPA2 network HOME.
	 */
	static final ScanResult HIDDEN = ap("", "00:00:00:00:00:02", "[WEP][ESS]", -70, 2437);
	static final ScanResult FAST = ap("Fast", "00:00:00:00:00:03", "[ESS]", -40, 5180);

	String shown(SingleAPFragment f) {
		return shadowOf(f.secureIV.getDrawable()).getCreatedFromResId() + " " + f.apProgressBar.getProgress() + " "
				+ f.strength_tv.getText() + "; " + f.ssid_tv.getText() + "; " + f.bssid_tv.getText() + "; "
				+ f.frequency_tv.getText() + "; " + f.channel_tv.getText() + "; " + f.capabilities_tv.getText();
	}

	/**
	 * The spinner tells its listener through a posted task, which runs once the scans queued
	 * before it are in.
	 */
	void choose(SingleAPFragment f, int position) {
		f.apListSpinner.setSelection(position, false);
		// Stops once selectedAP equals the chosen item, or after 1000 tasks, so a selection that
		// is never taken cannot loop forever.
		for (int task = 0; !f.apListSpinner.getItemAtPosition(position).equals(f.selectedAP) && task < 1000; task++)
			shadowOf(Looper.getMainLooper()).runOneTask();
	}

	@Test
	public void showsTheChosenNetworkAndPlotsItsLevelPerScan() {
		SingleAPFragment fragment = page(4);
		scan(1, HOME, HIDDEN, FAST);
		// A prompt plus two networks; FAST on 5 GHz is not offered.
		assertEquals(3, fragment.apListSpinner.getCount());
		assertEquals("Tap To Change Access Point", fragment.apListSpinner.getItemAtPosition(0));
		assertEquals("Home - 00:00:00:00:00:01", fragment.apListSpinner.getItemAtPosition(1));
		assertEquals("Unknown - 00:00:00:00:00:02", fragment.apListSpinner.getItemAtPosition(2));

		choose(fragment, 2);
		scan(3, HOME, HIDDEN, FAST);
		// Worked: HIDDEN at -70 gives a bar of 60, and 2437 MHz is shown as 2.437 Ghz on channel
		// 6.
		assertEquals(R.drawable.lockon + " 60 -70 dB; SSID : Unknown; BSSID : 00:00:00:00:00:02; Frequency : 2.437 Ghz; "
				+ "Channel : 6; Security : [WEP][ESS]", shown(fragment));
		// Three scans after the choice give three points, x 0 to 2.
		assertEquals("Signal Strength (-dB) 0,-70 1,-70 2,-70", ChartFragmentsTest.points(fragment.StrengthSeries));

		// a new choice starts the graph again, and after 60 scans its window slides
		choose(fragment, 1);
		scan(61, HOME, HIDDEN, FAST);
		assertEquals(R.drawable.lockon + " 70 -60 dB; SSID : Home; BSSID : 00:00:00:00:00:01; Frequency : 2.412 Ghz; "
				+ "Channel : 1; Security : [WPA2-PSK-CCMP][ESS]", shown(fragment));
		// All 61 points, x 0 to 60, are kept; only the axis window moves, to 1..61.
		assertEquals(61, fragment.StrengthSeries.getItemCount());
		assertEquals(0, fragment.StrengthSeries.getX(0), 0);
		assertEquals(1, fragment.multiRenderer.getXAxisMin(), 0);
		assertEquals(61, fragment.multiRenderer.getXAxisMax(), 0);
	}

	@Test
	public void aViewMadeAgainListsTheNetworks() {
		SingleAPFragment fragment = page(4);
		scan(1, HOME);
		remake(fragment);
		// Two counted scans are needed because the remade page now hears each broadcast after the
		// counter; the 3 items are the prompt, HOME and HIDDEN.
		scan(2, HOME, HIDDEN);
		assertEquals(3, fragment.apListSpinner.getCount());
	}
}
