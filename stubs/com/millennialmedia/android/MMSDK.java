// Stand-in for the Millennial Media ad SDK, which no registry here serves: no network, no ads.
package com.millennialmedia.android;

import android.content.Context;

public class MMSDK {

	public static void initialize(Context context) {
	}
}
