/*
 * Stand-in for the Google Mobile Ads AdRequest (there is no ad network here): a request for an ad,
 * which this stand-in always answers, on the main looper, with no fill.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdRequest {

	public static final int ERROR_CODE_INTERNAL_ERROR = 0;
	public static final int ERROR_CODE_INVALID_REQUEST = 1;
	public static final int ERROR_CODE_NETWORK_ERROR = 2;
	public static final int ERROR_CODE_NO_FILL = 3;

	/** Answers the request to the listener that the ad holds when the main looper runs it. */
	interface Ad {
		AdListener getAdListener();
	}

	void answer(final Ad ad, final String adUnitId) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Log.i("Ads", "no fill for " + adUnitId);
				if (ad.getAdListener() != null) {
					ad.getAdListener().onAdFailedToLoad(ERROR_CODE_NO_FILL);
				}
			}
		});
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
