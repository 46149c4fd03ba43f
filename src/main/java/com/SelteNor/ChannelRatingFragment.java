/*
 * Rates each 2.4 GHz channel by how few nearby networks use it, using RatingBars for channels 1 to
 * 11 and 14. As with the access point list, onResume registers a scan-results receiver and starts
 * a scan, each delivery starts the next scan, and onPause unregisters the receiver. The same ad
 * and close_count handling runs on pause.
 */
package com.SelteNor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.QuaviVel.Scanner.ScanFi_Free.R;
import com.ixdavik.AppConstants;
import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.MMSDK;
import com.millennialmedia.android.RequestListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChannelRatingFragment extends Fragment {

	WifiManager wm;
	WifiScanReceiver wifiReciever;
	View ChannelView;
	RatingBar ch1,ch2,ch3,ch4,ch5,ch6,ch7,ch8,ch9,ch10,ch11,ch14;
	private MMInterstitial interstitial;
	private MMAdView adView=null;
	/**
	 * Same table as in APListFragment: the index of a frequency is its channel number.
	 */
	final static ArrayList<Integer> channelsFrequency = new ArrayList
			(Arrays.asList(0, 2412, 2417, 2422, 2427, 2432, 2437, 2442, 2447, 2452, 2457, 2462, 2467, 2472, 2484));

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		ChannelView = inflater.inflate(R.layout.channel_rating_layout, container, false);

		ch1= (RatingBar) ChannelView.findViewById(R.id.CH1);
		ch2= (RatingBar) ChannelView.findViewById(R.id.CH2);
		ch3= (RatingBar) ChannelView.findViewById(R.id.CH3);
		ch4= (RatingBar) ChannelView.findViewById(R.id.CH4);
		ch5= (RatingBar) ChannelView.findViewById(R.id.CH5);
		ch6= (RatingBar) ChannelView.findViewById(R.id.CH6);
		ch7= (RatingBar) ChannelView.findViewById(R.id.CH7);
		ch8= (RatingBar) ChannelView.findViewById(R.id.CH8);
		ch9= (RatingBar) ChannelView.findViewById(R.id.CH9);
		ch10= (RatingBar) ChannelView.findViewById(R.id.CH10);
		ch11= (RatingBar) ChannelView.findViewById(R.id.CH11);
		ch14= (RatingBar) ChannelView.findViewById(R.id.CH14);

		MMSDK.initialize(getActivity());
		adView = (MMAdView) ChannelView.findViewById(R.id.madView);
		MMRequest request = new MMRequest();
		request.setAge("13");
		adView.setMMRequest(request);

		interstitial=new MMInterstitial(getActivity());
		MMRequest Irequest = new MMRequest();
		Irequest.setAge("13");
		interstitial.setMMRequest(Irequest);
		interstitial.setApid("YOUR_APID");

		return ChannelView;
	}

	public class WifiScanReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context c, Intent intent) {
			try {

				// indexed by channel number, 0..14
				int ch_count[] = new int[15];
				// count is the number of results on a listed channel and the divisor for every
				// rating.
				int count=0,i;

				List<ScanResult> wifiScanList = wm.getScanResults();

				for(ScanResult result : wifiScanList){
					int ch = getChannelFromFrequency(result.frequency);

					// Results outside the table (-1) add nothing, so they raise neither a
					// channel's count nor the total.
					if(ch>-1){
						ch_count[ch]=ch_count[ch]+1;
						count=count+1;}

					// no 2.4 GHz network counted yet
					if(count==0)continue;

					// All ratings are recomputed after each counted result, so the final pass
					// works from the full counts.
					for(i=1;i<15;i++){

						// Takes the integer share of networks on channel i and inverts it to a
						// 0..10 score. With 4 networks and 2 on channel 6, the score is 10 - 20/4
						// = 5. An empty channel scores 10, and a channel holding every network
						// scores 0.
						int temp=(10-((ch_count[i]*10)/count));

						if(temp>=10)temp=10;	

						switch(i){
						case 1: 
							ch1.setRating(temp);
						case 2: 
							ch2.setRating(temp); 
						case 3:
							ch3.setRating(temp);
						case 4:
							ch4.setRating(temp);
						case 5:
							ch5.setRating(temp);
						case 6:
							ch6.setRating(temp);
						case 7:
							ch7.setRating(temp);
						case 8:
							ch8.setRating(temp);
						case 9: 
							ch9.setRating(temp);
						case 10:
							ch10.setRating(temp);
						case 11: 
							ch11.setRating(temp);
						case 14:
							ch14.setRating(temp);
						}     }   }

				// Starting the next scan here repeats the rating while the receiver stays
				// registered.
				wm.startScan();
			} catch (Exception e) {
				// A failure drops this delivery before the next scan is requested.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		adView.getAd();
		wifiReciever=new WifiScanReceiver();
		// wm is assigned right after registering and before the first scan, and onReceive depends
		// on it.
		getActivity().registerReceiver(wifiReciever,new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		wm=(WifiManager)getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		wm.startScan();
	}

	@Override
	public void onPause() {
		super.onPause();
		int close_count=AppConstants.sPref.getInt("close_count", 0);
		// Every 18th pause from zero (a read of 17) fetches an interstitial that shows once
		// loaded, and resets the count.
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
		getActivity().unregisterReceiver(wifiReciever);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Sets the shared status flag to false on the way out, as APListFragment does.
		AppConstants.editor.putBoolean("status", false);
		AppConstants.editor.commit();
	}

	public static int getChannelFromFrequency(int frequency) {
		// 2412 gives 1, 2484 gives 14, and any unlisted frequency gives -1.
		return channelsFrequency.indexOf(frequency);
	}
}
