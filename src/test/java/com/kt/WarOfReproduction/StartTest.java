/*
 * Tests start-up: the layout the activity builds, the two consent dialogs of a Korean first run,
 * which are skipped once their files in the files directory exist, and the back key's round trip
 * through the game.
 */
package com.kt.WarOfReproduction;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;

import com.mobirix.warofreproduction.R;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends GameTestBase {

	@After
	public void english() {
		// Restores the default locale that the Korean test changes.
		Locale.setDefault(Locale.US);
	}

	@Test
	public void startLaysOutTheGameAndAgreesOutsideKorea() {
		start();
		// The GL surface is the first child of the frame layout, the web layout is attached to the
		// activity, and the banner starts hidden.
		assertTrue(Cocos2dxActivity.mFrameLayout.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertSame(activity, SpermWarWorldWide.m_webLayout.getContext());
		assertNotNull(SpermWarWorldWide.m_webLayout.getParent());
		assertEquals(View.GONE, activity.adView.getVisibility());
		assertEquals(Arrays.asList("Agreed"), game());
	}

	@Test
	public void koreanFirstRunAsksForBothConsentsInTurn() throws Exception {
		Locale.setDefault(Locale.KOREA);
		// Both the Java locale and the resource qualifiers are set to Korean, because the consent
		// dialogs are expected only there.
		RuntimeEnvironment.setQualifiers("ko");
		start();
		File terms = new File(activity.getFilesDir(), "agreeTxt1.txt");
		File personal = new File(activity.getFilesDir(), "agreeTxt2.txt");

		// Accepting the terms writes agreeTxt1.txt but tells the game nothing; only the second
		// acceptance sends Agreed.
		showing(R.string.agree_title).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(terms.exists());
		assertTrue(game().isEmpty());
		showing(R.string.agreeperon_title).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(personal.exists());
		assertEquals(Arrays.asList("Agreed"), game());

		// both consents given: straight to the game
		ShadowAlertDialog.reset();
		start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The log keeps its lines across starts within one test, so the second start adds a second
		// Agreed.
		assertEquals(Arrays.asList("Agreed", "Agreed"), game());

		// only the terms: the personal-data consent, and the back key there leaves the game
		personal.delete();
		start();
		// With agreeTxt2.txt deleted, only the personal-data dialog shows; back there finishes the
		// activity and sends no third line.
		showing(R.string.agreeperon_title).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		assertEquals(2, game().size());
	}

	AlertDialog showing(int title) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(title), shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	@Test
	public void backKeyGoesToTheGameAndTheGameCanLeave() throws Exception {
		start();
		// Back is passed to the game as BackBtn instead of closing the activity; the game's
		// JNIPushBackBtn call is what finishes it.
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("BackBtn", game().get(1));
		assertTrue(!activity.isFinishing());
		engineCalls("JNIPushBackBtn");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sdCardPathIsTheExternalStorage() throws Exception {
		start();
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), engineCalls("JniSDCardPath"));
	}
}
