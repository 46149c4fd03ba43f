/*
 * Checks the launcher as a whole. Launch should fill AppConstants with a stored sort key of
 * "default", and the pager should offer five titled pages whose views survive visiting every page.
 * Through the log lines of the ad stubs, it also checks banner requests at start and an
 * interstitial on each 18th pause.
 */
package com.SelteNor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.QuaviVel.Scanner.ScanFi_Free.R;
import com.ixdavik.AppConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class LauncherTest extends AppTestBase {

	@Test
	public void startsWithPreferencesAndFiveNamedPagesThatKeepTheirViews() {
		assertNotNull(AppConstants.context);
		assertEquals("default", AppConstants.sPref.getString("sort", null));

		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		String[] titles = { "Access Points", "Channel Rating", "Channel Spread", "Real-Time Graph", "Single AP" };
		assertEquals(titles.length, pager.getAdapter().getCount());
		View[] views = new View[titles.length];
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
			// Views are taken before any page change, so the assertSame below proves that no
			// page's view was rebuilt.
			views[i] = page(i).getView();
		}
		assertNotNull(((APListFragment) page(0)).list);
		assertNotNull(((SingleAPFragment) page(4)).apListSpinner);

		// Walking from the last page back to the first visits every page.
		for (int i = titles.length - 1; i >= 0; i--) {
			pager.setCurrentItem(i, false);
			assertEquals(i, pager.getCurrentItem());
		}
		for (int i = 0; i < titles.length; i++)
			assertSame(views[i], page(i).getView());
	}

	@Test
	public void asksForBannersAndShowsAnInterstitialEvery18thPause() {
		assertEquals(5, ShadowLog.getLogsForTag("MMAdView").size());

		// Each pause adds one to close_count, which MainActivity.onPause commits.
		for (int pause = 1; pause <= 17; pause++)
			controller.pause().resume();
		assertEquals(17, AppConstants.sPref.getInt("close_count", 0));
		assertEquals(0, ShadowLog.getLogsForTag("MMInterstitial").size());

		controller.pause();
		// The 18th pause sets close_count back to 0 and brings the interstitials.
		assertEquals(0, AppConstants.sPref.getInt("close_count", -1));
		// each of the five screens fetches its interstitial, then shows it
		assertEquals(10, ShadowLog.getLogsForTag("MMInterstitial").size());
		assertEquals("interstitial shown, apid 179091", ShadowLog.getLogsForTag("MMInterstitial").get(5).msg);

		controller.resume().pause();
		// Counting starts over after the reset, so one more pause gives 1.
		assertEquals(1, AppConstants.sPref.getInt("close_count", 0));
	}
}
