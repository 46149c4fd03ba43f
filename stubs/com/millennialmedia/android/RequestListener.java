// Stand-in for the Millennial Media ad SDK: told when an ad request completes.
package com.millennialmedia.android;

public interface RequestListener {

	void requestCompleted(MMAd ad);

	public static class RequestListenerImpl implements RequestListener {

		@Override
		public void requestCompleted(MMAd ad) {
		}
	}
}
