/*
 * Draws a live chart of nearby 2.4 GHz Wi-Fi access points, each shown as a peak over its channel
 * whose height follows its signal level, and hosts a banner ad and a full-screen ad. onCreateView
 * sets up the maps and ad objects, and onResume registers WifiScanReceiver and starts a scan. Each
 * scan-results broadcast rebuilds the dataset and renderer from scratch, redraws the chart into
 * graphLayout and starts the next scan, so scanning repeats until onPause unregisters the
 * receiver. The colour map outlives scans, so an access point keeps its colour, while apDetails is
 * refilled on every scan.
 */
package com.SelteNor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.QuaviVel.Scanner.ScanFi_Free.R;
import com.QuaviVel.Scanner.ScanFi_Free.WifiAdapter;
import com.ixdavik.AppConstants;
import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.MMSDK;
import com.millennialmedia.android.RequestListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class ChannelSpreadFragment extends Fragment{

	WifiScanReceiver					wifiReciever;
	LinearLayout						graphLayout;
	ListView							list;
	Button								Scan_bt;
	String								wifis[];
	WifiManager							wm;
	ArrayList<String>					SignalStrength_Array;
	View								RTView;
	private GraphicalView				mChart;
	ArrayList<XYSeries>					aps;
	int									count			= 0;
	int									strength;
	String								tag				= "graph";
	TextView							tv;
	WifiAdapter							adapter			= null;
	boolean								init			= true;
	/**
	 * Maps each BSSID to the series built for it in the current scan; it is cleared at the start
	 * of every broadcast.
	 */
	HashMap<String, XYSeries>			apDetails;
	XYMultipleSeriesDataset				MStrengthSeries;
	XYMultipleSeriesRenderer			multiRenderer;
	XYSeries							StrengthSeries;
	/**
	 * Holds three RGB components per access point under the keys BSSID, BSSID+"1" and BSSID+"2",
	 * each drawn from 100 to 255 so no line is too dark.
	 */
	HashMap<String, Integer>			color;
	private MMAdView					adView			= null;
	private MMInterstitial				interstitial;
	// Opens up a random number generator to create the RGB values needed for the
	// graph.
	Random								randomNumber	= new Random();
	// holds a list of the 15 possible channels used when sorting actual channels
	// to the frequencies they belong too.
	static final ArrayList<Integer>		channelsFrequency	= new ArrayList<Integer>(
																	Arrays.asList(0, 2412, 2417,
																			2422, 2427, 2432,
																			2437, 2442, 2447, 2452,
																			2457, 2462, 2467, 2472,
																			2484));
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RTView = inflater.inflate(R.layout.channelspreadlayout, container, false);
		list = (ListView) RTView.findViewById(R.id.apList);
		// Stores true under "status" in the shared editor and commits it at once.
		AppConstants.editor.putBoolean("status", true);
		AppConstants.editor.commit();
		
		apDetails = new HashMap<String, XYSeries>();
		color = new HashMap<String, Integer>();
		
		// Ad initializations
		MMSDK.initialize(getActivity());
		adView = (MMAdView) RTView.findViewById(R.id.madView);
		MMRequest request = new MMRequest();
		request.setAge("13");
		adView.setMMRequest(request);
		// full screen interstitial ad setup
		interstitial = new MMInterstitial(getActivity());
		MMRequest Irequest = new MMRequest();
		Irequest.setAge("13");
		interstitial.setMMRequest(Irequest);
		interstitial.setApid("179091");
		return RTView;
	}
	
	/**
	 * The list index is the channel number because index 0 holds a placeholder, e.g. 2437 gives 6
	 * and 2484 gives 14; any frequency not listed, such as a 5 GHz one, gives -1 and is skipped by
	 * the caller.
	 */
	static public int getChannelFromFrequency(int frequency) {
		return channelsFrequency.indexOf(frequency);
	}
	
	public void onResume() {
		super.onResume();
		// graphLayout is looked up before the receiver is registered because CreateChart writes
		// into it on every broadcast.
		graphLayout = (LinearLayout) RTView.findViewById(R.id.apGraph);
		adView.getAd();
		wifiReciever = new WifiScanReceiver();
		getActivity().registerReceiver(wifiReciever, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		wm = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// The first scan is started last, once the receiver and wm are both in place to handle its
		// results.
		wm.startScan();
	}
	
	public void onPause() {
		super.onPause();
		// If the stored count exceeds 16, for example 17, an interstitial is fetched and the count
		// is put back to 0; otherwise the count is put as one higher. RealTimeGraphFragment uses
		// the same key.
		int close_count = AppConstants.sPref.getInt("close_count", 0);
		// displays a full add if the close count is greater than 16
		if (close_count > 16) {
			// display runs only from the listener, so the ad is shown only after its fetch
			// completes.
			interstitial.setListener(new RequestListener.RequestListenerImpl() {
				
				@Override
				public void requestCompleted(MMAd mmAd) {
					interstitial.display();
				}
			});
			interstitial.fetch();
			AppConstants.editor.putInt("close_count", 0);
		} else
			AppConstants.editor.putInt("close_count", close_count + 1);
		adView.destroyDrawingCache();
		// Unregistering ends the scan loop, since only onReceive starts each following scan.
		getActivity().unregisterReceiver(wifiReciever);
	}
	
	public void onDestroy() {
		super.onDestroy();
	}
	
	public class WifiScanReceiver extends BroadcastReceiver {
		
		ArrayList<HashMap<String, String>>	ap	= null;
		Bundle								extras;
		
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			// must use a try along with e.printStackTrace() to prevent crashes upon fail
			try {
				
				// A new dataset and a new renderer are made for every broadcast, so the chart
				// shows only access points from the latest scan.
				MStrengthSeries = new XYMultipleSeriesDataset();
				// pulls the scan results into the scan results list
				List<ScanResult> wifiScanList = wm.getScanResults();
				// seriesnum grows only for results on a listed channel, so each series and its
				// renderer share the same index.
				int seriesnum = 0;
				MultiRendererCreator();
				apDetails.clear();
				for (ScanResult result : wifiScanList) {
					int currentChannel = getChannelFromFrequency(result.frequency);
					if (currentChannel > -1) {
						// Colours are drawn once per BSSID and reused on later scans.
						if (!color.containsKey(result.BSSID)) {
							color.put(result.BSSID, randomNumber.nextInt(156) + 100);
							color.put(result.BSSID + 1, randomNumber.nextInt(156) + 100);
							color.put(result.BSSID + 2, randomNumber.nextInt(156) + 100);
						}
						// A hidden network with an empty SSID is labelled "??".
						if (result.SSID.equals("")) {
							StrengthSeries = new XYSeries("??");
							StrengthSeries.addAnnotation("??", currentChannel,
									result.level + 5);
						} else {
							StrengthSeries = new XYSeries(result.SSID);
							StrengthSeries.addAnnotation(result.SSID, currentChannel,
									result.level + 5);
						}
						// Each access point becomes a triangle two channels wide on each side; for
						// channel 6 at -60 dBm the points are (4,-100), (6,-40) and (8,-100), and
						// the label sits at -55.
						StrengthSeries.add(currentChannel - 2, -100);
						StrengthSeries.add(currentChannel, result.level + 20);
						StrengthSeries.add(currentChannel + 2, -100);
						apDetails.put(result.BSSID, StrengthSeries);
						MStrengthSeries.addSeries(seriesnum,
								apDetails.get(result.BSSID));
						// This call must come after the colours are stored, because
						// StrengthRendererCreator unboxes all three colour entries.
						StrengthRendererCreator(result.BSSID, seriesnum);
						seriesnum++;
					}
				}
				count++;
				CreateChart();
				// Starting the next scan here is what keeps the chart updating.
				wm.startScan();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Builds the chart settings anew for each scan: x labels 1 to 14 over an axis from -1 to 14,
	 * so the left foot of a channel 1 peak at -1 stays inside, and y from -100 to -20 dBm.
	 */
	private void MultiRendererCreator() {
		multiRenderer = new XYMultipleSeriesRenderer();
		multiRenderer.setBarSpacing(1);
		multiRenderer.setShowGrid(true);
		// sets the channel labels for the x axis
		multiRenderer.addXTextLabel(0, " ");
		for (int i = 1; i < 15; i++)
			multiRenderer.addXTextLabel(i, Integer.toString(i));
		multiRenderer.setXAxisMin(-1);
		multiRenderer.setXAxisMax(14);
		multiRenderer.setYAxisMax(-20);
		multiRenderer.setYAxisMin(-100);
		multiRenderer.setZoomEnabled(false);
		multiRenderer.setPanEnabled(false);
		multiRenderer.setXTitle("Channels");
		multiRenderer.setMargins(new int[] { 20, 40, 45, 40 });
		multiRenderer.setLabelsTextSize(24f);
		multiRenderer.setAxisTitleTextSize(24f);
		multiRenderer.setLabelsTextSize(24f);
		multiRenderer.setChartTitleTextSize(24f);
		multiRenderer.setLegendTextSize(24f);
	}
	
	/**
	 * If the chart factory throws, mChart still holds the previous chart, and that one is put back
	 * into the layout.
	 */
	private void CreateChart() {
		try {
			mChart = ChartFactory.getCubeLineChartView(this.getActivity(),
					MStrengthSeries, multiRenderer, 0.5f);
		} catch (Exception e) {
			e.printStackTrace();
		}
		graphLayout.removeAllViews();
		graphLayout.addView(mChart);
	}
	
	/**
	 * Draws the line in the access point's colour and fills the area below it with the same colour
	 * at alpha 51 of 255, about 20 percent opacity.
	 */
	public void StrengthRendererCreator(String BSSID, int seriesnum) {
		XYSeriesRenderer StrengthsRenderer = new XYSeriesRenderer();
		StrengthsRenderer.setColor(Color.rgb(color.get(BSSID),
				color.get(BSSID + 1), color.get(BSSID + 2)));
		XYSeriesRenderer.FillOutsideLine fol = new XYSeriesRenderer.FillOutsideLine(
				XYSeriesRenderer.FillOutsideLine.Type.BELOW);
		fol.setColor(Color.argb(51, color.get(BSSID), color.get(BSSID + 1),
				color.get(BSSID + 2)));
		StrengthsRenderer.setFillPoints(true);
		StrengthsRenderer.setLineWidth(3);
		StrengthsRenderer.addFillOutsideLine(fol);
		StrengthsRenderer.setChartValuesTextSize(16f);
		multiRenderer.addSeriesRenderer(seriesnum, StrengthsRenderer);
	}
}
