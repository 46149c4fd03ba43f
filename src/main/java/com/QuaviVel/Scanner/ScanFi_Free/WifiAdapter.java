/*
 * Feeds AccessPointInfo records to a ListView, one row per record. The owning screen builds the
 * adapter with a first list and later swaps in new lists through updatedata, which triggers a
 * redraw. getView fills each row's texts, signal bar and lock icon from the current list by
 * position.
 */
package com.QuaviVel.Scanner.ScanFi_Free;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

public class WifiAdapter extends BaseAdapter {

	private final Activity activity;
	private ArrayList<AccessPointInfo> data;
	private LayoutInflater inflater = null;

	public WifiAdapter(Activity a,ArrayList<AccessPointInfo> aps) {
		activity = a;
		data = aps;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the record; getView reads records straight from data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void updatedata(ArrayList<AccessPointInfo> aps){

		// The current list is emptied in place, so any other holder of that same list sees it
		// cleared.
		data.clear();
		data = aps;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi=convertView;
		if(convertView==null)
			vi = inflater.inflate(R.layout.list_row, null);

		TextView SSID = (TextView)vi.findViewById(R.id.SSID_tv);
		TextView BSSID = (TextView)vi.findViewById(R.id.BSSID_tv);
		TextView STRENGTH = (TextView)vi.findViewById(R.id.Strength_tv);
		TextView CHANNEL = (TextView)vi.findViewById(R.id.channel);
		TextView Capabilities = (TextView)vi.findViewById(R.id.Capabilities_TV);
		ProgressBar mProgress = (ProgressBar) vi.findViewById(R.id.progressBar);
		
		ImageView lsecureIV = (ImageView) vi.findViewById(R.id.lsecureIV);

		AccessPointInfo apDetails=data.get(position);

		SSID.setText(apDetails.SSID);
		BSSID.setText(apDetails.BSSID);
		STRENGTH.setText(Integer.toString(apDetails.Strength));
		CHANNEL.setText(Integer.toString(apDetails.Channel));
		Capabilities.setText(apDetails.Capabilities);
		// Shifts the dBm level up by 130 for the bar, so -60 dBm shows as 70.
		mProgress.setProgress( (apDetails.Strength+130) );
		// Code 0 (none of WEP, PSK or EAP found) gets the lock image; codes 1 to 3 get lockon.
		if(apDetails.security_type==0){
			lsecureIV.setImageResource(R.drawable.lock);
		}else{
			lsecureIV.setImageResource(R.drawable.lockon);
		}

		return vi;
	}
}
