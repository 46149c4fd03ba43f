/*
 * Prints and draws every screen for a chosen set of networks. run() parses the scan file into
 * results and lets four scans be counted. Then, for each page, it makes the page current, prints
 * its view tree with print() and any chart series with ChartFragmentsTest.lines(), and renders the
 * activity's whole window into a PNG. print() walks views depth first, naming each by its resource
 * id where it has one.
 */
package com.SelteNor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.ScanResult;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.QuaviVel.Scanner.ScanFi_Free.R;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start example, left out of the test run: see the README's run command.
 * Robolectric's WifiManager stands in for the radio with the networks in the file (SSID, BSSID,
 * capabilities, level in dBm, frequency in MHz, one a line). It starts the launcher activity, lets
 * four scans arrive, then prints what each page shows and writes it to target/page-N.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends AppTestBase {

	@Test
	public void run() throws Exception {
		List<ScanResult> results = new ArrayList<ScanResult>();
		// The scan system property overrides the default file path.
		for (String line : Files.readAllLines(Paths.get(System.getProperty("scan", "stubs/scan.txt")))) {
			// The -1 limit keeps empty fields, so a line with an empty SSID still has 5 fields.
			// Lines with any other count, blank ones included, are skipped, while a level or
			// frequency that is not a number throws and ends the run.
			String[] f = line.split(",", -1);
			if (f.length == 5)
				results.add(ap(f[0].trim(), f[1].trim(), f[2].trim(), Integer.parseInt(f[3].trim()),
						Integer.parseInt(f[4].trim())));
		}
		scan(4, results.toArray(new ScanResult[0]));

		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		View screen = activity.getWindow().getDecorView();
		for (int page = 0; page < pager.getAdapter().getCount(); page++) {
			// Passing false skips the scroll animation, so the page is current at once.
			pager.setCurrentItem(page, false);
			System.out.println("== " + pager.getAdapter().getPageTitle(page));
			Fragment fragment = page(page);
			print(fragment.getView(), "");
			if (fragment instanceof ChannelSpreadFragment)
				System.out.println("  lines: " + ChartFragmentsTest.lines(((ChannelSpreadFragment) fragment).MStrengthSeries));
			if (fragment instanceof RealTimeGraphFragment)
				System.out.println("  lines: " + ChartFragmentsTest.lines(((RealTimeGraphFragment) fragment).MStrengthSeries));
			// For this page the whole dataset is printed, whereas the chart test reads its single
			// series.
			if (fragment instanceof SingleAPFragment)
				System.out.println("  lines: " + ChartFragmentsTest.lines(((SingleAPFragment) fragment).StrengthSeriesDataset));

			Bitmap png = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			// The decor view is measured and laid out by hand at exactly the bitmap's size, so the
			// current page is drawn at 480 by 800.
			pager.requestLayout();
			screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			screen.layout(0, 0, 480, 800);
			// The class's native graphics mode is what makes this draw real pixels; Robolectric's
			// legacy mode does not paint the bitmap.
			screen.draw(new Canvas(png));
			// target/ must already exist, since FileOutputStream creates no folders.
			FileOutputStream out = new FileOutputStream("target/page-" + page + ".png");
			png.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
	}

	static void print(View v, String indent) {
		// A view with no id has -1, so it is named by its class instead.
		String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName();
		// Button and other TextView subclasses print their text in this first branch; a Spinner is
		// not a TextView and reaches its own branch.
		if (v instanceof TextView)
			System.out.println(indent + name + ": " + ((TextView) v).getText());
		else if (v instanceof RatingBar)
			System.out.println(indent + name + ": " + ((RatingBar) v).getRating() + " stars");
		else if (v instanceof ProgressBar)
			System.out.println(indent + name + ": " + ((ProgressBar) v).getProgress());
		else if (v instanceof Spinner)
			System.out.println(indent + name + ": " + ((Spinner) v).getSelectedItem());
		// Adapter views are walked through their adapter rather than their children, so every item
		// is printed even if it was never on screen: spinner items as text, list rows as freshly
		// built views.
		if (v instanceof AdapterView) {
			Adapter adapter = ((AdapterView<?>) v).getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				if (v instanceof Spinner)
					System.out.println(indent + "  " + adapter.getItem(i));
				else
					print(adapter.getView(i, null, (ViewGroup) v), indent + "  ");
			}
		} else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i), indent + "  ");
	}
}
