/*
 * Application subclass that keeps a single analytics Tracker per process; the synchronized getter
 * means threads racing on the first call still share one instance.
 */
package com.kt.WarOfReproduction;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsApplication extends Application {

	private Tracker mTracker;

	// the app's one tracker, made on first use
	synchronized public Tracker getDefaultTracker() {
		if (mTracker == null) {
			mTracker = GoogleAnalytics.getInstance(this).newTracker("YOUR_TRACKING_ID");
		}
		return mTracker;
	}
}
