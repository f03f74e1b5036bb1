package com.kt.WarOfReproduction;

import android.app.AlertDialog;
import android.os.Looper;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

// The host's part of a start: launches the game's activity as Android would and prints its log.
// mvn -q test -Dtest=Launcher [-Dlanguage=ko]
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() {
		String language = System.getProperty("language", "en");
		Locale.setDefault(new Locale(language));
		RuntimeEnvironment.setQualifiers(language);
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(SpermWarWorldWide.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog on screen: " + shadowOf(dialog).getTitle());
		}
	}
}
