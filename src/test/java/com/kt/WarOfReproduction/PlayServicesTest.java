/*
 * Tests the Google Play games wiring through the engine calls: sign-in with account resolution,
 * cloud save and load, achievements, the leaderboard, banner and interstitial ads, and the
 * analytics tracker. The tests set and read the static state of the Games classes directly
 * (unlocked, scores, failReads).
 */
package com.kt.WarOfReproduction;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.SnapshotContents;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayServicesTest extends GameTestBase {

	static final String PLAYER = "player@example.com";

	/**
	 * One test makes snapshot reads fail; that switch is static, so it is turned back off after
	 * every test.
	 */
	@After
	public void readable() {
		SnapshotContents.failReads(false);
	}

	void addAccount() {
		shadowOf(AccountManager.get(activity)).addAccount(new Account(PLAYER, "com.google"));
	}

	void startSignedIn() {
		start();
		addAccount();
	}

	@Test
	public void signInReportsTheAccountAndAsksForOneWhenThereIsNone() throws Exception {
		start();
		// Reports a failed connection before asking to connect, so JNIGoogleConnect is expected to
		// ask the user for an account: an add-account screen under request code 1001, with nothing
		// sent to the game yet.
		activity.onConnectionFailed(new ConnectionResult(7, null));
		engineCalls("JNIGoogleConnect", 0);
		ShadowActivity.IntentForResult resolution = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1001, resolution.requestCode);
		assertEquals(Settings.ACTION_ADD_ACCOUNT, resolution.intent.getAction());
		assertEquals(Arrays.asList("Agreed"), game());

		addAccount();
		// Once an account exists, an OK result on that request signs in and reports the account
		// along with the argument of the connect call, 0 here and 2 below.
		shadowOf(activity).receiveResult(resolution.intent, Activity.RESULT_OK, null);
		assertEquals("SetUserID " + PLAYER + " 0", awaitGame("SetUserID"));

		engineCalls("JNIGoogleConnect", 2);
		assertEquals(Arrays.asList("Agreed", "SetUserID " + PLAYER + " 0", "SetUserID " + PLAYER + " 2"), game());
	}

	@Test
	public void cloudSaveConnectsFirstAndLoadGivesBackTheBytes() throws Exception {
		startSignedIn();
		// With no save made in this test, load reports 2 with null data, the same answer a failed
		// read gives below.
		engineCalls("JNIGoogleLoad");
		assertEquals("SuccessLoadGameData 2 null", awaitGame("SuccessLoadGameData"));

		// On a new activity, save is expected to connect first, reporting the account with 1,
		// before GoLoading and the success line; the log is cleared so Agreed is left out.
		start();
		ShadowLog.clear();
		engineCalls("JNIGoogleSave", (Object) new byte[] { 1, 2, (byte) 0xfe });
		awaitGame("SuccessSaveGameData");
		assertEquals(Arrays.asList("SetUserID " + PLAYER + " 1", "GoLoading", "SuccessSaveGameData 1"), game());

		ShadowLog.clear();
		engineCalls("JNIGoogleLoad");
		// Load hands back the saved bytes as lowercase hex: 1, 2 and 0xfe become 0102fe.
		assertEquals(Arrays.asList("GoLoading", "SuccessLoadGameData 1 0102fe"), game());

		ShadowLog.clear();
		SnapshotContents.failReads(true);
		engineCalls("JNIGoogleLoad");
		assertEquals(Arrays.asList("GoLoading", "SuccessLoadGameData 2 null"), game());
	}

	@Test
	public void achievementsUnlockAndShow() throws Exception {
		startSignedIn();
		engineCalls("JNIGoogleConnect", 0);
		Games.Achievements.unlocked.clear();
		// Argument 3 unlocks the first three listed ids in order, while 105 unlocks just one id.
		engineCalls("JNIAchievement", 3);
		assertEquals(Arrays.asList("CgkIuLOu0-8QEAIQAQ", "CgkIuLOu0-8QEAIQAg", "CgkIuLOu0-8QEAIQAw"), Arrays.asList(Games.Achievements.unlocked.toArray()));
		Games.Achievements.unlocked.clear();
		engineCalls("JNIAchievement", 105);
		assertEquals(Arrays.asList("CgkIuLOu0-8QEAIQBQ"), Arrays.asList(Games.Achievements.unlocked.toArray()));

		engineCalls("JNIViewAchievement");
		ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(5001, screen.requestCode);
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", screen.intent.getAction());
		// After result code 10001 comes back from the achievements screen, a second request starts
		// no screen.
		shadowOf(activity).receiveResult(screen.intent, 10001, null);
		engineCalls("JNIViewAchievement");
		assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void rankingSubmitsTheScoreAndShowsTheBoard() throws Exception {
		startSignedIn();
		engineCalls("JNIGoogleConnect", 0);
		engineCalls("JNIRanking", 4321);
		// The score is recorded under the same leaderboard id that the board screen then carries.
		assertEquals(Long.valueOf(4321), Games.Leaderboards.scores.get("CgkIuLOu0-8QEAIQFQ"));
		engineCalls("JNIViewRanking");
		Intent board = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("CgkIuLOu0-8QEAIQFQ", board.getStringExtra("leaderboardId"));
	}

	@Test
	public void bannerShowsAndHides() throws Exception {
		start();
		engineCalls("JniStartAdView");
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
		assertTrue(activity.adView.isEnabled());
		engineCalls("JniEndAdView");
		assertEquals(View.GONE, activity.adView.getVisibility());
		assertFalse(activity.adView.isEnabled());
	}

	@Test
	public void interstitialWithNoFillEndsTheAd() throws Exception {
		start();
		engineCalls("JniStartAds");
		// With no ad to fill the interstitial, the game is told AdsEnd at once.
		assertEquals(Arrays.asList("Agreed", "AdsEnd"), game());
	}

	@Test
	public void stageClearIsSentThroughTheAppTracker() throws Exception {
		start();
		engineCalls("JNIGoogleTracker", 7);
		List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("GoogleAnalytics");
		// The stage number becomes the label of a Stage/Clear event, and the log line starts with
		// the tracker id the application was built with.
		assertEquals("YOUR_TRACKING_ID hit {category=Stage, action=Clear, label=7}", hits.get(hits.size() - 1).msg);
	}
}
