/* Stand-in for the Google Mobile Ads InterstitialAd: a full-screen ad, which never loads here. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements AdRequest.Ad {

	private AdListener listener;
	private String adUnitId;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		request.answer(this, adUnitId);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public AdListener getAdListener() {
		return listener;
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
		Log.i("Ads", "no interstitial loaded to show");
	}
}
