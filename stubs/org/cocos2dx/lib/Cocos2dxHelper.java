/*
 * Stand-in for cocos2d-x's Cocos2dxHelper: the device's language and the app's writable folder.
 */
package org.cocos2dx.lib;

import android.content.Context;

import java.util.Locale;

public class Cocos2dxHelper {

	private static Context sContext;

	static void init(Context context) {
		sContext = context.getApplicationContext();
	}

	public static String getCurrentLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String getCocos2dxWritablePath() {
		return sContext.getFilesDir().getAbsolutePath();
	}
}
