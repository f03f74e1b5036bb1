package com.kt.WarOfReproduction;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class callShop {

	// opens this game's page on Google Play, the store this build sells on
	public static void startCallShopActivity(Activity activity, int nMarket) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
		activity.startActivity(intent);
	}
}
