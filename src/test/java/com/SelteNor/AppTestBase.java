/*
 * Gives each page test a running app and a fake radio. launch() starts MainActivity through
 * Robolectric and keeps its controller for pause and resume. page() finds a page by its tag, and
 * remake() detaches and reattaches one. scan() feeds results and then waits on scans, the count
 * that the extra receiver keeps. Tests call page() after launch and then alternate scan() with
 * assertions.
 */
package com.SelteNor;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.QuaviVel.Scanner.ScanFi_Free.MainActivity;
import com.QuaviVel.Scanner.ScanFi_Free.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowScanResult;

/**
 * Starts the app from its launcher activity. Robolectric's WifiManager is the radio: scan() sets
 * its results and lets each screen's receiver take a number of scans.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	ActivityController<MainActivity> controller;
	MainActivity activity;
	WifiManager wm;
	/**
	 * Result broadcasts heard since launch; scan() waits for this to grow by its count.
	 */
	int scans;

	@Before
	public void launch() {
		// setup() runs the activity to resumed, so all five pages and their receivers exist before
		// the counting receiver below.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		wm = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// Registered after the screens, so it hears each scan once they all have.
		activity.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				scans++;
			}
		}, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
	}

	@SuppressWarnings("unchecked")
	<T extends Fragment> T page(int position) {
		// FragmentPagerAdapter tags each page with "android:switcher:", the pager id, ":" and the
		// position; findFragmentByTag gives null for a position never made.
		return (T) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
	}

	/**
	 * Drops and makes again a page's view, as a pager does with pages out of its reach.
	 * The page's receiver is then registered after the counting one, so it takes a scan more.
	 */
	void remake(Fragment page) {
		activity.getSupportFragmentManager().beginTransaction().detach(page).commit();
		// Running the detach first destroys the view, so the attach below builds a new one instead
		// of the two cancelling out.
		activity.getSupportFragmentManager().executePendingTransactions();
		activity.getSupportFragmentManager().beginTransaction().attach(page).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
	}

	static ScanResult ap(String ssid, String bssid, String capabilities, int level, int frequency) {
		return ShadowScanResult.newInstance(ssid, bssid, capabilities, level, frequency);
	}

	/**
	 * Every screen asks for the next scan on each result, so the tasks run are bounded.
	 */
	void scan(int count, ScanResult... results) {
		// These results are returned for every later scan until the next call replaces them.
		shadowOf(wm).setScanResults(Arrays.asList(results));
		wm.startScan();
		// The target is relative: with scans at 3 and count 2, the loop waits for 5.
		int until = scans + count;
		// The cap of 100 tasks per scan ends the loop even if the counter stops hearing
		// broadcasts; the assertions after it then fail.
		for (int task = 0; scans < until && task < 100 * count; task++)
			shadowOf(Looper.getMainLooper()).runOneTask();
	}
}
