/*
 * Stand-in for Google Cloud Messaging's GCMRegistrar (the push server can't be had here): register()
 * has this stand-in push service issue a new registration id for the app, and hands it to the
 * maker's push module.
 */
package com.google.android.gcm;

import android.content.Context;
import android.util.Log;

import com.kr.appplus.module.gcm.AppplusGcmConfig;

import java.util.Arrays;
import java.util.UUID;

public final class GCMRegistrar {

	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
	}

	public static void register(Context context, String... senderIds) {
		String id = context.getPackageName() + ":" + UUID.randomUUID();
		Log.i("GCMRegistrar", "registered for " + Arrays.toString(senderIds) + ": " + id);
		AppplusGcmConfig.setRegistrationId(id);
	}
}
