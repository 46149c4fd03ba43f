/*
 * Drives the access point list screen, page 0, with scans from AppTestBase and checks its rows,
 * its sort buttons and its channel and security tables. row() builds one row through the list's
 * adapter. It joins the row's texts, the bar progress and the lock icon's drawable resource into a
 * single string, so one assertion covers a whole row.
 */
package com.SelteNor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.QuaviVel.Scanner.ScanFi_Free.R;
import com.ixdavik.AppConstants;

import org.junit.Test;

public class APListFragmentTest extends AppTestBase {

	String row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row on each call.
		View v = list.getAdapter().getView(position, null, list);
		return ((TextView) v.findViewById(R.id.SSID_tv)).getText() + " " + ((TextView) v.findViewById(R.id.BSSID_tv)).getText()
				+ " " + ((TextView) v.findViewById(R.id.Strength_tv)).getText() + " "
				+ ((TextView) v.findViewById(R.id.channel)).getText() + " "
				+ ((TextView) v.findViewById(R.id.Capabilities_TV)).getText() + " "
				+ ((ProgressBar) v.findViewById(R.id.progressBar)).getProgress() + " "
				+ shadowOf(((ImageView) v.findViewById(R.id.lsecureIV)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void listsEach24GhzNetworkAndRefreshesOnEveryScan() {
		APListFragment fragment = page(0);
		// Only the two 2.4 GHz networks are expected as rows; the one on 5180 MHz is left out. The
		// expected bars equal 130 plus the level: -60 gives 70, and -80 gives 50.
		scan(1, ap("Home", "00:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -60, 2437),
				ap("", "00:00:00:00:00:02", "[ESS]", -80, 2412),
				ap("Fast", "00:00:00:00:00:03", "[ESS]", -40, 5180));
		assertEquals(2, fragment.list.getAdapter().getCount());
		assertEquals("Home 00:00:00:00:00:01 -60 6 [WPA2-PSK-CCMP][ESS] 70 " + R.drawable.lockon, row(fragment.list, 0));
		// An empty SSID is expected to show as Unknown, and open [ESS] is expected to get the lock
		// icon where WPA2 gets lockon.
		assertEquals("Unknown 00:00:00:00:00:02 -80 1 [ESS] 50 " + R.drawable.lock, row(fragment.list, 1));

		scan(1, ap("Cafe", "00:00:00:00:00:04", "[ESS]", -70, 2484));
		// The second scan replaces the list: only Cafe remains, on 2484 MHz, which is channel 14.
		assertEquals(1, fragment.list.getAdapter().getCount());
		assertEquals("Cafe 00:00:00:00:00:04 -70 14 [ESS] 60 " + R.drawable.lock, row(fragment.list, 0));

		// a view made again is filled on the next scan
		remake(fragment);
		// Two counted scans are needed because the remade page's receiver now hears each broadcast
		// after the counter.
		scan(2, ap("Cafe", "00:00:00:00:00:04", "[ESS]", -70, 2484));
		assertEquals("Cafe 00:00:00:00:00:04 -70 14 [ESS] 60 " + R.drawable.lock, row(fragment.list, 0));
	}

	@Test
	public void sortButtonsStoreTheKeyAndOrderTheNextScan() {
		APListFragment fragment = page(0);
		// SSID, BSSID, channel and level each give another order, and none is the scan's own
		ScanResult[] networks = { ap("Gamma", "00:00:00:00:00:01", "[ESS]", -90, 2437),
				ap("beta", "00:00:00:00:00:03", "[ESS]", -50, 2412), ap("Alpha", "00:00:00:00:00:02", "[ESS]", -70, 2462) };
		// Each case is the button to click (null for none), the key it should store and the
		// expected SSID order. By level the order is -50 beta, -70 Alpha, -90 Gamma. By channel it
		// is 1, 6, 11, and by BSSID it is :01, :02, :03. By SSID it is Alpha beta Gamma, which
		// puts beta before Gamma and so expects case to be ignored.
		Object[][] cases = { { fragment.dbtv, "db", "beta Alpha Gamma" }, { fragment.chtv, "ch", "beta Gamma Alpha" },
				{ fragment.bssidtv, "bssid", "Gamma Alpha beta" }, { fragment.ssidtv, "ssid", "Alpha beta Gamma" },
				{ null, "unknown", "Alpha beta Gamma" } };
		for (Object[] c : cases) {
			if (c[0] != null) {
				((View) c[0]).performClick();
				for (TextView button : new TextView[] { fragment.ssidtv, fragment.bssidtv, fragment.chtv, fragment.dbtv })
					assertEquals(button == c[0] ? Color.GREEN : Color.WHITE, button.getCurrentTextColor());
			} else {
				// No button stores an unknown key, so it is written directly; it is expected to
				// order the same as by SSID.
				AppConstants.editor.putString("sort", (String) c[1]).commit();
			}
			assertEquals(c[1], AppConstants.sPref.getString("sort", null));
			// The new order only shows on a scan, so one follows every change.
			scan(1, networks);
			assertEquals(c[2], fragment.aps.get(0).SSID + " " + fragment.aps.get(1).SSID + " " + fragment.aps.get(2).SSID);
		}
	}

	@Test
	public void channelsAndSecurityFollowTheirTables() {
		assertEquals(1, APListFragment.getChannelFromFrequency(2412));
		assertEquals(14, APListFragment.getChannelFromFrequency(2484));
		// 2480 MHz lies between channel 13 (2472) and channel 14 (2484), and -1 is expected: only
		// exact table frequencies give a channel.
		assertEquals(-1, APListFragment.getChannelFromFrequency(2480));

		APListFragment fragment = page(0);
		// Sorting by BSSID "1" to "4" makes index i hold networks a to d in turn.
		AppConstants.editor.putString("sort", "bssid").commit();
		scan(1, ap("a", "1", "[WEP][WPA-PSK]", -50, 2412), ap("b", "2", "[WPA-PSK][WPA2-EAP]", -50, 2412),
				ap("c", "3", "[WPA2-EAP]", -50, 2412), ap("d", "4", "[ESS]", -50, 2412));
		// Expected types: [WEP][WPA-PSK] gives 1, [WPA-PSK][WPA2-EAP] gives 2, [WPA2-EAP] gives 3
		// and open [ESS] gives 0.
		for (int i = 0; i < 4; i++)
			assertEquals(i + 1 < 4 ? i + 1 : 0, fragment.aps.get(i).security_type);
	}
}
