/*
 * Shows a sortable list of nearby 2.4 GHz access points that keeps refreshing. onResume registers
 * a scan-results receiver and starts a scan. Each delivery turns the results into AccessPointInfo
 * records, sorts them by the key the header buttons stored in the shared preferences, hands them
 * to a WifiAdapter and starts the next scan. Scanning therefore repeats until onPause unregisters
 * the receiver. Pause and destroy also update a counter and a flag in the same preferences.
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
import android.widget.ListView;
import android.widget.TextView;

import com.QuaviVel.Scanner.ScanFi_Free.AccessPointInfo;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class APListFragment extends Fragment {

	WifiManager wm;
	WifiScanReceiver wifiReciever;
	TextView tv;
	WifiAdapter adapter=null;
	String wifis[];
	ListView list;
	String tag="graph";
	int strength;
	HashMap<String, String> apDetails;
	AccessPointInfo APInfo;
	ArrayList<AccessPointInfo> aps;
	View rootView;
	Button Scan_bt,ssidtv,bssidtv,chtv,dbtv;

	/**
	 * The index equals the channel number: 2412 MHz sits at index 1 and 2484 MHz at index 14, and
	 * the 0 at index 0 keeps that alignment.
	 */
	final static ArrayList<Integer> channelsFrequency = new ArrayList
			(Arrays.asList(0, 2412, 2417, 2422, 2427, 2432, 2437, 2442, 2447, 2452, 2457, 2462, 2467, 2472, 2484));

	private MMAdView adView=null;
	private MMInterstitial interstitial;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_aplist, container, false);

		list = (ListView) rootView.findViewById(R.id.apList);
		// Cleared so that the first delivery after the view is recreated attaches a fresh adapter
		// to the new ListView, rather than updating one bound to the old view.
		adapter=null;
		ssidtv = (Button) rootView.findViewById(R.id.lssid);
		bssidtv = (Button) rootView.findViewById(R.id.lbssid);
		chtv = (Button) rootView.findViewById(R.id.lch);
		dbtv = (Button) rootView.findViewById(R.id.ldb);

		AppConstants.editor.putString("sort", "default");
		AppConstants.editor.commit();

		MMSDK.initialize(getActivity());
		adView = (MMAdView) rootView.findViewById(R.id.madView);
		MMRequest request = new MMRequest();
		request.setAge("13");
		adView.setMMRequest(request);

		interstitial=new MMInterstitial(getActivity());
		MMRequest Irequest = new MMRequest();
		Irequest.setAge("13");
		interstitial.setMMRequest(Irequest);
		interstitial.setApid("YOUR_APID");


		ssidtv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Only the key is stored; the list is re-sorted on the next scan delivery, and the
				// other three headers follow the same pattern.
				AppConstants.editor.putString("sort","ssid");
				AppConstants.editor.commit();

				ssidtv.setTextColor(Color.GREEN);
				bssidtv.setTextColor(Color.WHITE);
				chtv.setTextColor(Color.WHITE);
				dbtv.setTextColor(Color.WHITE);
			}
		});

		bssidtv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				AppConstants.editor.putString("sort","bssid");
				AppConstants.editor.commit();

				ssidtv.setTextColor(Color.WHITE);
				bssidtv.setTextColor(Color.GREEN);
				chtv.setTextColor(Color.WHITE);
				dbtv.setTextColor(Color.WHITE);
			}
		});

		chtv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				AppConstants.editor.putString("sort","ch");
				AppConstants.editor.commit();

				ssidtv.setTextColor(Color.WHITE);
				bssidtv.setTextColor(Color.WHITE);
				chtv.setTextColor(Color.GREEN);
				dbtv.setTextColor(Color.WHITE);
			}
		});

		dbtv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				AppConstants.editor.putString("sort","db");
				AppConstants.editor.commit();

				ssidtv.setTextColor(Color.WHITE);
				bssidtv.setTextColor(Color.WHITE);
				chtv.setTextColor(Color.WHITE);
				dbtv.setTextColor(Color.GREEN);
			}
		});

		return rootView;
	}


	public class WifiScanReceiver extends BroadcastReceiver {
		Bundle extras;
		ArrayList<HashMap<String, String>> ap=null; 

		@Override
		public void onReceive(Context c, Intent intent) {

			try {

				// A fresh list per delivery matters: updatedata clears the adapter's current list
				// before adopting the new one, so passing the same list back would empty it.
				aps=new ArrayList<AccessPointInfo>();
				List<ScanResult> wifiScanList = wm.getScanResults();
				for(ScanResult result : wifiScanList){
					APInfo=new AccessPointInfo();

					int ch = getChannelFromFrequency(result.frequency);
					// -1 means the frequency is not in the 2.4 GHz table, as with a 5 GHz network,
					// and such results are dropped.
					if (ch>-1){
						APInfo.Channel=ch;
						if(result.SSID.equals("")){
							APInfo.SSID="Unknown";
						}else{
							APInfo.SSID=result.SSID;
						}
						APInfo.Capabilities=result.capabilities;
						APInfo.BSSID=result.BSSID;
						APInfo.Strength=result.level;
						strength = result.level;
						APInfo.security_type = getSecurity(result);
						aps.add(APInfo);	}

				}

				Collections.sort(aps, new Comparator<AccessPointInfo>(){

					@Override
					public int compare(AccessPointInfo o1, AccessPointInfo o2) {

						// The key is re-read on every comparison. Any key other than the four
						// named ones, including the default set in onCreateView, falls back to
						// SSID order.
						if(AppConstants.sPref.getString("sort", null).equals("ssid")){
							return o1.SSID.compareToIgnoreCase(o2.SSID);
						}else if(AppConstants.sPref.getString("sort", null).equals("bssid")){
							return o1.BSSID.compareToIgnoreCase(o2.BSSID);
						}else if(AppConstants.sPref.getString("sort", null).equals("ch")){
							return o1.Channel-o2.Channel;
						}else if(AppConstants.sPref.getString("sort", null).equals("db")){
							// Strongest first: for -60 and -80 dBm this gives 60 + (-80) = -20, so
							// the -60 network comes first.
							return (-o1.Strength+o2.Strength);
						}else{
							return o1.SSID.compareToIgnoreCase(o2.SSID);
						}
					}
				});

				// The first delivery to each view creates and attaches the adapter. Later
				// deliveries only replace its data.
				if(adapter==null){
					adapter= new WifiAdapter(getActivity(), aps);
					list.setAdapter(adapter);
				}else{
					adapter.updatedata(aps);
				}

				// Requesting the next scan here keeps results arriving while the receiver is
				// registered.
				wm.startScan();
			} catch (Exception e) {
				// A failure while handling one delivery is printed and skipped. No new scan is
				// requested then, so updates stop until the next onResume.
				e.printStackTrace();
			}
		}
	}

	private static int getSecurity(ScanResult result) {
		// The checks run in the order WEP, PSK, EAP, so a capabilities string holding both PSK and
		// EAP maps to 2, and one with none of them gives 0.
		return result.capabilities.contains("WEP") ? 1 : result.capabilities.contains("PSK") ? 2
				: result.capabilities.contains("EAP") ? 3 : 0;
	}


	@Override
	public void onResume() {
		super.onResume();

		adView.getAd();
		// A new receiver is made on each resume. onReceive relies on wm, which is assigned on the
		// next lines before the first scan is started.
		wifiReciever=new WifiScanReceiver();

		getActivity().registerReceiver(wifiReciever,new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		wm=(WifiManager)getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		wm.startScan();
	}


	@Override
	public void onPause() {
		super.onPause();

		// close_count rises by one per pause. A pause that reads 17 (the 18th from zero) fetches
		// an interstitial, shows it once it is loaded, and resets the count.
		int close_count=AppConstants.sPref.getInt("close_count", 0);
		if(close_count>16){
			interstitial.setListener(new RequestListener.RequestListenerImpl(){
				@Override
				public void requestCompleted(MMAd ad) {
					interstitial.display();
				}});
			interstitial.fetch();
			AppConstants.editor.putInt("close_count", 0);
		}else{
			AppConstants.editor.putInt("close_count", close_count+1);
		}
		adView.destroyDrawingCache();
		// Pairs with the registration in onResume and ends the scan loop while paused.
		getActivity().unregisterReceiver(wifiReciever);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();

		AppConstants.editor.putBoolean("status", false);
		AppConstants.editor.commit();
	}


	public static int getChannelFromFrequency(int frequency) {
		// Returns the channel number for a listed frequency (2437 gives 6) and -1 for any other.
		return channelsFrequency.indexOf(frequency);
	}

}
