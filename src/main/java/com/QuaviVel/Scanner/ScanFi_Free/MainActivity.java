/*
 * Sets up the app's shared state and its swipeable screens. Before the activity is created, it
 * stores three things in AppConstants fields that the screens use: the application context, the
 * default shared preferences and one editor on those preferences. A FragmentPagerAdapter then
 * builds each screen from its position and names it from titles. onPause commits the shared
 * editor.
 */
package com.QuaviVel.Scanner.ScanFi_Free;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.SelteNor.APListFragment;
import com.SelteNor.ChannelRatingFragment;
import com.SelteNor.ChannelSpreadFragment;
import com.SelteNor.RealTimeGraphFragment;
import com.SelteNor.SingleAPFragment;
import com.ixdavik.AppConstants;

/**
 * The launcher: shows the five screens as named pages that a user swipes between.
 */
public class MainActivity extends FragmentActivity {

	// page titles, in the order of getItem
	static final String[] titles = { "Access Points", "Channel Rating", "Channel Spread", "Real-Time Graph",
			"Single AP" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Every fragment reads and writes the preferences, so they are set before any fragment is made.
		AppConstants.context = getApplicationContext();
		AppConstants.sPref = PreferenceManager.getDefaultSharedPreferences(this);
		AppConstants.editor = AppConstants.sPref.edit();
		// On a restore, super.onCreate already recreates the saved fragments and runs their
		// onCreate, so the AppConstants fields must be filled above it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// Every page keeps its view and stays resumed, so each screen goes on scanning while
		// another is shown.
		pager.setOffscreenPageLimit(titles.length - 1);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				// Positions 0 to 3 each have a case, and every other position falls to the Single
				// AP screen, so this switch and titles must keep the same order.
				switch (position) {
				case 0:
					return new APListFragment();
				case 1:
					return new ChannelRatingFragment();
				case 2:
					return new ChannelSpreadFragment();
				case 3:
					return new RealTimeGraphFragment();
				default:
					return new SingleAPFragment();
				}
			}

			@Override
			public int getCount() {
				// The page count comes from titles, so a new screen needs both a title and a case
				// above.
				return titles.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return titles[position];
			}
		});
	}

	@Override
	protected void onPause() {
		// super.onPause pauses the fragments first, so their edits are already on the editor when
		// it is committed.
		super.onPause();
		// The fragments put close_count on the editor as they pause; it is written out here.
		AppConstants.editor.commit();
	}
}
