/*
 * Plots the signal level of each nearby 2.4 GHz access point over successive scans, using the scan
 * counter as the x value, and hosts the same banner and full-screen ads as the channel chart.
 * apDetails is kept across scans, so each BSSID's series gains one point for every scan in which
 * it is seen. The dataset and renderer are rebuilt on every broadcast and include only the access
 * points found in that scan, after which the chart is redrawn and the next scan is started. The
 * scan loop runs from onResume until onPause unregisters the receiver.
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

public class RealTimeGraphFragment extends Fragment{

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
	/**
	 * Serves as the x value of each new point and increases by one after every scan-results
	 * broadcast.
	 */
	int									count			= 0;
	int									strength;
	String								tag				= "graph";
	TextView							tv;
	WifiAdapter							adapter			= null;
	boolean								init			= true;
	/**
	 * Never cleared, so it holds every access point's full history for as long as the fragment
	 * exists.
	 */
	HashMap<String, XYSeries>			apDetails;
	XYMultipleSeriesDataset				MStrengthSeries;
	XYMultipleSeriesRenderer			multiRenderer;
	XYSeries							StrengthSeries;
	HashMap<String, Integer>			color;
	
	private MMAdView					adView			= null;
	private MMInterstitial				interstitial;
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
		RTView = inflater.inflate(R.layout.apgraphlayout, container, false);
		list = (ListView) RTView.findViewById(R.id.apList);
		AppConstants.editor.putBoolean("status", true);
		AppConstants.editor.commit();
		
		apDetails = new HashMap<String, XYSeries>();
		color = new HashMap<String, Integer>();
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
	 * Returns the channel number as the list index, e.g. 2412 gives 1, or -1 for any frequency not
	 * listed.
	 */
	static public int getChannelFromFrequency(int frequency) {
		return channelsFrequency.indexOf(frequency);
	}
	
	public void onResume() {
		super.onResume();
		// Looked up before the receiver is registered because each broadcast redraws into it.
		graphLayout = (LinearLayout) RTView.findViewById(R.id.apGraph);
		adView.getAd();
		wifiReciever = new WifiScanReceiver();
		getActivity().registerReceiver(wifiReciever, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		wm = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		wm.startScan();
	}
	
	public void onPause() {
		super.onPause();
		// Shares the "close_count" key with ChannelSpreadFragment, so pauses in either fragment
		// count toward the same interstitial.
		int close_count = AppConstants.sPref.getInt("close_count", 0);
		// displays a full add if the close count is greater than 16
		if (close_count > 16) {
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
		// Unregistering stops the loop, because only onReceive starts each following scan.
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
			
			try {
				MStrengthSeries = new XYMultipleSeriesDataset();
				// pulls the scan results into the scan results list
				List<ScanResult> wifiScanList = wm.getScanResults();
				int seriesnum = 0;
				MultiRendererCreator();
				// Once more than 10 scans exist, the x axis slides to show the last twelve
				// positions, e.g. count 15 shows 4 to 15; before that it stays fixed at 0 to 10.
				if (count > 10) {
					multiRenderer.setXAxisMax(count);
					multiRenderer.setXAxisMin(count - 11);
				}
				// goes through the scan results and adds each signal level to the graph
				for (ScanResult result : wifiScanList) {
					int currentChannel = getChannelFromFrequency(result.frequency);
					// if the result is on a known channel then the data begins to be stored in
					// StrengthSeries
					if (!(currentChannel > -1))
						continue;
					// A known access point gets its new point at x = count, and its whole series
					// is added to this scan's dataset.
					if (apDetails.containsKey(result.BSSID)) {
						
						apDetails.get(result.BSSID).add(count,
								(result.level));
						
						MStrengthSeries.addSeries(apDetails.get(result.BSSID));
						StrengthRendererCreator(seriesnum, result.BSSID);
					} else {
						// A hidden network with an empty SSID is labelled "??".
						if (result.SSID.equals(""))
							StrengthSeries = new XYSeries("??");
						else
							StrengthSeries = new XYSeries(result.SSID);
						
						StrengthSeries.add(count,
								(result.level));
						// Colours are drawn only when a BSSID is first seen, together with its
						// series, so it keeps one colour for its whole history.
						color.put(result.BSSID, randomNumber.nextInt(156) + 100);
						color.put(result.BSSID + 1, randomNumber.nextInt(156) + 100);
						color.put(result.BSSID + 2, randomNumber.nextInt(156) + 100);
						apDetails.put(result.BSSID, StrengthSeries);
						MStrengthSeries.addSeries(apDetails.get(result.BSSID));
						StrengthRendererCreator(seriesnum, result.BSSID);
					}
					// tracks the number of different series needed
					seriesnum++;
				}// for
				count++;// Number of scans
				CreateChart();
				// Requesting the next scan here keeps the graph moving.
				wm.startScan();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}// onreceive
	}
	
	/**
	 * Rebuilds the settings with a fixed 0 to 10 x range and y from -100 to -20 dBm; onReceive
	 * widens the x range after this call.
	 */
	private void MultiRendererCreator() {
		multiRenderer = new XYMultipleSeriesRenderer();
		multiRenderer.setBarSpacing(1);
		multiRenderer.setShowGrid(true);
		multiRenderer.setMargins(new int[] { 20, 40, 45, 40 });
		multiRenderer.setXTitle("Time(Seconds)");
		multiRenderer.setXAxisMin(0);
		multiRenderer.setXAxisMax(10);
		multiRenderer.setYAxisMax(-20);
		multiRenderer.setYAxisMin(-100);
		multiRenderer.setZoomEnabled(false);
		multiRenderer.setPanEnabled(false);
		multiRenderer.setLabelsTextSize(24f);
		multiRenderer.setAxisTitleTextSize(24f);
		multiRenderer.setLabelsTextSize(24f);
		multiRenderer.setChartTitleTextSize(24f);
		multiRenderer.setLegendTextSize(24f);
	}
	
	private void CreateChart() {
		try {
			// Uses a smoothing of 0.2, so lines curve less than the 0.5 used for the channel
			// peaks.
			mChart = ChartFactory.getCubeLineChartView(this.getActivity(),
					MStrengthSeries, multiRenderer, 0.2f);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If the factory threw, mChart still holds the previous chart, and that one is shown
		// again.
		graphLayout.removeAllViews();
		graphLayout.addView(mChart);
	}
	
	/**
	 * Takes seriesnum before BSSID, the reverse of ChannelSpreadFragment's method, and needs all
	 * three colour entries for BSSID to be stored already.
	 */
	public void StrengthRendererCreator(int seriesnum, String BSSID) {
		XYSeriesRenderer StrengthsRenderer = new XYSeriesRenderer();
		StrengthsRenderer.setColor(Color.rgb(color.get(BSSID),
				color.get(BSSID + 1), color.get(BSSID + 2)));
		StrengthsRenderer.setFillPoints(true);
		StrengthsRenderer.setLineWidth(3);
		StrengthsRenderer.setDisplayChartValuesDistance(10);
		StrengthsRenderer.setChartValuesTextSize(16f);
		multiRenderer.addSeriesRenderer(seriesnum, StrengthsRenderer);
	}
}
