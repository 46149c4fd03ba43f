// Stand-in for the Millennial Media ad SDK: the banner's place in a layout. It fetches nothing
// and logs each request.
package com.millennialmedia.android;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class MMAdView extends View {

	MMRequest request;

	public MMAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMMRequest(MMRequest request) {
		this.request = request;
	}

	public void getAd() {
		Log.i("MMAdView", "banner requested, age " + request.age);
	}
}
