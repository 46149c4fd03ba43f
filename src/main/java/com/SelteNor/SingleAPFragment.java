/*
 * Shows the details and signal history of one Wi-Fi access point picked from a spinner.
 * onCreateView builds the views, chart renderers, dataset and the spinner's backing list, so it
 * must run before any scan broadcast arrives. Between onResume and onPause a receiver handles each
 * scan result: it rebuilds the spinner list, fills the detail views for the entry matching
 * selectedAP, adds a point at the current time tick, redraws the chart and starts the next scan.
 * Picking a spinner entry resets the time tick and clears the plotted series.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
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

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class SingleAPFragment extends Fragment implements AdapterView.OnItemSelectedListener 
{	
	WifiAdapter adapter = null;
	/**
	 * Stays null until the first scan result builds it, and is reset in onCreateView so a new view
	 * gets its own adapter.
	 */
	ArrayAdapter<String> dataAdapter = null;
	
	WifiManager wm;
	
	LinearLayout SingleApGraphLayout;

	WifiScanReceiver  wifiReciever;
	String[] wifis ;
	
	/**
	 * Holds the spinner text, either "SSID - BSSID" or "Unknown - BSSID", and is null until the
	 * first selection.
	 */
	String selectedAP = null;
	Spinner apListSpinner;
	
	private GraphicalView mChart;
	
	XYSeries  StrengthSeries;
	
	XYMultipleSeriesRenderer multiRenderer;
	XYMultipleSeriesDataset StrengthSeriesDataset;
	
	String tag = "graph";
	
	TextView strength_tv,ssid_tv,bssid_tv,capabilities_tv,channel_tv,frequency_tv;
	ImageView secureIV;
	
	/**
	 * Scan counter used as the chart's x value; it goes up once per scan broadcast and returns to
	 * 0 when a new entry is selected.
	 */
	int time = 0;
	
	Button Scan_bt;
	ProgressBar apProgressBar;
	
	/**
	 * Backing store for dataAdapter; the receiver clears and refills it in place on every scan.
	 */
	List<String> list;
	
	private MMAdView adView = null;
	private MMInterstitial interstitial=null;
	
	// 2.4 GHz channel frequencies in MHz; the list index is the channel number
	final static ArrayList<Integer> channelsFrequency = new ArrayList<Integer>(
            Arrays.asList(0, 2412, 2417, 2422, 2427, 2432, 2437, 2442,
                    2447, 2452, 2457, 2462, 2467, 2472, 2484));
	
	View SingleView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
	Bundle savedInstanceState) 
	{
		SingleView = inflater.inflate(R.layout.selectedapgraph, container, false);
		
		apListSpinner = (Spinner) SingleView.findViewById(R.id.apSpinner);
		apProgressBar = (ProgressBar) SingleView.findViewById(R.id.apProgressBar);
		
		strength_tv = (TextView) SingleView.findViewById(R.id.sag_Strength_tv);
		ssid_tv = (TextView) SingleView.findViewById(R.id.sSSID);
		bssid_tv = (TextView) SingleView.findViewById(R.id.sBSSID);		
		capabilities_tv = (TextView) SingleView.findViewById(R.id.sCapabilities);
		channel_tv = (TextView) SingleView.findViewById(R.id.sChannel);
		frequency_tv = (TextView) SingleView.findViewById(R.id.sFrequency);	
		SingleApGraphLayout = (LinearLayout) SingleView.findViewById(R.id.SAPGraph);
		

        apListSpinner.setOnItemSelectedListener( this);
        StrengthSeries = new XYSeries("Signal Strength (-dB)");
        
        secureIV = (ImageView) SingleView.findViewById(R.id.ssecureIV);
        
        // MultiRendererCreator must run first, because StrengthRendererCreator adds its series
        // renderer to multiRenderer.
        MultiRendererCreator();
   		StrengthRendererCreator();
   		
   		// The dataset holds only StrengthSeries, so it pairs with the single series renderer added
   		// to multiRenderer.
   		StrengthSeriesDataset = new XYMultipleSeriesDataset ();
   		StrengthSeriesDataset.addSeries(StrengthSeries);
   		
   		AppConstants.editor.putBoolean("status",true);
   		AppConstants.editor.commit();
   		
   		// dataAdapter is reset so the first scan after a new view binds a fresh adapter to this
   		// view's spinner.
   		list = new ArrayList<String>();
   		dataAdapter = null;
   		
   		MMSDK.initialize(getActivity());
   		adView = (MMAdView) SingleView.findViewById(R.id.madView);
        MMRequest request = new MMRequest();
        request.setAge("13");
        adView.setMMRequest(request);
     
        
        interstitial = new MMInterstitial(getActivity());
		MMRequest Irequest = new MMRequest();
		Irequest.setAge("13");
		interstitial.setMMRequest(Irequest);
		interstitial.setApid("YOUR_INTERSTITIAL_APID");
		
		return SingleView;
	}    
	
	/**
	 * The x window covers 60 ticks and y covers -100 to -20. Zoom and pan are off, so the window
	 * moves only when onReceive shifts it.
	 */
	private void MultiRendererCreator()
	{
		multiRenderer = new XYMultipleSeriesRenderer();
		multiRenderer.setBarSpacing(1);
		multiRenderer.setXTitle("Time");
		multiRenderer.setShowGrid(true);
		multiRenderer.setMargins(new int[] { 20, 30, 20,20});		
		multiRenderer.setXAxisMin(0);
		multiRenderer.setXAxisMax(60);
		multiRenderer.setYAxisMax(-20);
		multiRenderer.setYAxisMin(-100) ; 
		multiRenderer.setZoomEnabled(false);
		multiRenderer.setPanEnabled(false);
		multiRenderer.setLabelsTextSize(20);
		multiRenderer.setAxisTitleTextSize(20);
		multiRenderer.setLabelsTextSize(20);
		multiRenderer.setChartTitleTextSize(20);
		multiRenderer.setLegendTextSize(20);
	}
	
	private void CreateChart()
	{
		try
    	{
    		// A new chart view is built on every call from the current dataset; 0.5f sets how much
    		// the line is smoothed between points.
    		mChart = ChartFactory.getCubeLineChartView(getActivity(),StrengthSeriesDataset,multiRenderer,0.5f);
    	}
	    catch(Exception e)
	    {
	    	e.printStackTrace();
	    }	
		
		// Clearing the layout first keeps exactly one chart on screen after repeated redraws.
		SingleApGraphLayout.removeAllViews();
		SingleApGraphLayout.addView(mChart);
	}
	
	public void StrengthRendererCreator()
	{
		XYSeriesRenderer StrengthRenderer = new XYSeriesRenderer();
		StrengthRenderer.setColor(Color.rgb(100, 200, 255));
		StrengthRenderer.setFillPoints(true);
		StrengthRenderer.setLineWidth(4);
		StrengthRenderer.setDisplayChartValuesDistance(10);
		StrengthRenderer.setChartValuesTextSize(16);
		multiRenderer.addSeriesRenderer(StrengthRenderer);
     }
	
	/**
	 * The checks run in order, so a capabilities string holding both WEP and PSK returns 1.
	 * Callers only test 0, meaning none of the three markers was found, against nonzero.
	 */
	private static int getSecurity(ScanResult result) 
	{	
        if (result.capabilities.contains("WEP"))
            return 1;
        else if (result.capabilities.contains("PSK"))
            return 2;
        else if (result.capabilities.contains("EAP"))
            return 3;
        
        return 0;
    }
	
	@Override
	public void onResume() 
	{
		super.onResume();
		// A new receiver is registered on each resume and unregistered in onPause, and startScan
		// begins the scan loop that onReceive keeps going.
		adView.getAd();
		wifiReciever = new WifiScanReceiver() ;
    	getActivity().registerReceiver(wifiReciever, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    	wm = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    	wm.startScan();	
	}

	@Override
	public void onPause() 
	{ 
		super.onPause();  
		
		// When the stored count is above 16, an interstitial is fetched and shown once its request
		// completes, and the count is set back to 0. Otherwise the count is incremented.
		final int close_count = AppConstants.sPref.getInt("close_count", 0);
		if(close_count > 16)
        {
    		interstitial.setListener(new RequestListener.RequestListenerImpl() {
    			@Override
    			public void requestCompleted(MMAd ad) { interstitial.display(); }
    		});
    		interstitial.fetch(); 
    		     		
    		AppConstants.editor.putInt("close_count", 0);
        }
        else
        {
        	AppConstants.editor.putInt("close_count", close_count + 1);
        }
		
		adView.destroyDrawingCache();
		// Unregistering stops the loop, since only onReceive requests further scans.
		getActivity().unregisterReceiver(wifiReciever); 
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
	}
	
	public static int getChannelFromFrequency(int frequency) 
	{
        // Works because the list index is the channel: 2437 gives 6. A frequency not in the list,
        // such as any 5 GHz one, gives -1.
        return channelsFrequency.indexOf(frequency);
    }

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) 
	{
		// Resetting time and clearing the series restarts the plot at x = 0 for the newly chosen
		// entry.
		selectedAP = parent.getItemAtPosition(position).toString();
		time = 0;
		StrengthSeries.clear();
		multiRenderer.setXAxisMax(60);
		multiRenderer.setXAxisMin(0);
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
	
	public class WifiScanReceiver extends BroadcastReceiver {
		
		ArrayList<HashMap<String,String>> ap = null;
		Bundle extras;
		
        @Override
        public void onReceive(Context c, Intent intent) 
        {
             try
             {
            	 // The prompt is re-added first on every scan, so it always sits at spinner
            	 // position 0 and matches no result.
            	 list.clear();
            	 list.add("Tap To Change Access Point");
            	 
            	 List<ScanResult> wifiScanList = wm.getScanResults();           	 
            	 for(ScanResult result : wifiScanList)
            	 {
            		 // Results whose frequency is not in the channel table are left out of both
            		 // the list and the plot.
            		 if (getChannelFromFrequency(result.frequency) > -1)
            		 {
            			 if(result.SSID.equals(""))
                		 {
            				 list.add("Unknown - " + result.BSSID); 
                		 }
            			 else
            			 {
            				 list.add(result.SSID + " - " + result.BSSID);
            			 }
            			 if(selectedAP != null)
                    	 {
                    		 // Either label form can match, so an entry with an empty SSID is
                    		 // still found by its BSSID.
                    		 if(selectedAP.equals(result.SSID + " - " + result.BSSID) || selectedAP.equals("Unknown - " + result.BSSID))
                    		 {
                    			int security_type = getSecurity(result);
                    		 	if(security_type == 0)
                    		 	{
                    		 		secureIV.setImageResource(R.drawable.lock);                		   			
                    		 	}
                    		 	else
                    		 	{
                    		 		secureIV.setImageResource(R.drawable.lockon);   
                    		 			
                    		 	}
                    		 	
                    		 	// Offsets the negative level into a positive progress value: -60
                    		 	// becomes 70.
                    		 	apProgressBar.setProgress(result.level + 130);
                    		 	strength_tv.setText(Integer.toString(result.level) + " dB");
                			if(result.SSID.equals(""))
                			{
                				ssid_tv.setText("SSID : Unknown");
                			}
                			else
                			{
                				ssid_tv.setText("SSID : " + result.SSID);
                			}             			
                			bssid_tv.setText("BSSID : " + result.BSSID);
                			// Converts MHz to GHz: 2437 becomes 2.437.
                			frequency_tv.setText("Frequency : " + Double.toString(result.frequency/1000.0) +" Ghz");
                			channel_tv.setText("Channel : "+ Integer.toString(getChannelFromFrequency(result.frequency)));
                			capabilities_tv.setText("Security : " + result.capabilities);
                			
                			// If more than one result matches the same label in a scan, each adds
                			// a point at the same x.
                			StrengthSeries.add(time, result.level);
                    		 }
                    	 }
                         
            		 }
					
            	 }
            	 // The tick advances even when no result matched, so the plot can have gaps.
            	 time = time +  1; 
            	 CreateChart();
            	 // After 60 ticks the window slides to show the last 60: at time 75 it covers 15
            	 // to 75.
            	 if(time > 60)
            	 {
            		 multiRenderer.setXAxisMax(time);
                	 multiRenderer.setXAxisMin(time - 60);
            	 }
				// The adapter is created once per view and is backed by list, so later scans refresh
				// it in place after list is cleared and refilled.
				if (dataAdapter == null) 
				{
					dataAdapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item, list);
					dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					apListSpinner.setAdapter(dataAdapter);
				} 
				else
				{
					dataAdapter.notifyDataSetChanged();
				}
            	// Requesting the next scan here repeats the cycle with each new result broadcast.
            	wm.startScan();
            	
            	
             }
             catch(Exception e)
             {
            	 // Any failure skips the rest of this broadcast, including the next startScan, so
            	 // the loop can stop until the fragment resumes again.
            	 e.printStackTrace();
             }
       }

	}
	
}
