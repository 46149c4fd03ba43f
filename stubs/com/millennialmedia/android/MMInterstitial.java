// Stand-in for the Millennial Media ad SDK: a full screen ad. fetch() completes at once for the
// listener that was set, and display() logs the showing.
package com.millennialmedia.android;

import android.content.Context;
import android.util.Log;

public class MMInterstitial implements MMAd {

	MMRequest request;
	String apid;
	RequestListener listener;

	public MMInterstitial(Context context) {
	}

	public void setMMRequest(MMRequest request) {
		this.request = request;
	}

	public void setApid(String apid) {
		this.apid = apid;
	}

	public void setListener(RequestListener listener) {
		this.listener = listener;
	}

	public void fetch() {
		Log.i("MMInterstitial", "interstitial fetched, apid " + apid);
		if (listener != null)
			listener.requestCompleted(this);
	}

	public void display() {
		Log.i("MMInterstitial", "interstitial shown, apid " + apid);
	}
}
