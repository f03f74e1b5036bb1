/* Stand-in for the Google Mobile Ads AdView: a banner's place on the screen, which stays empty. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Never shows an ad, unlike the real AdView: loadAd just reports no fill.
 */
public class AdView extends FrameLayout implements AdRequest.Ad {

	private AdListener listener;
	private String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {
		setMinimumHeight((int) (size.height * getResources().getDisplayMetrics().density));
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

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
