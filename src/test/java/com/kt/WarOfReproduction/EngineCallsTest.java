/*
 * Robolectric tests that call the activity's engine-facing Jni methods one at a time through
 * GameTestBase.engineCalls and then check the Android side effects: scheduled alarms and the
 * notifications they lead to, the push registration id, the embedded web view's placement and link
 * handling, the view intents started, and the clipboard. Each test calls start() first, so the
 * activity is set up and the main looper is idle before any engine call.
 */
package com.kt.WarOfReproduction;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.mobirix.warofreproduction.R;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EngineCallsTest extends GameTestBase {

	@Test
	public void localPushAlarmsStartThePushServiceThatNotifies() throws Exception {
		start();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		// Code 7 is expected to schedule no alarm at all.
		engineCalls("JNIPushService", 7);
		assertNull(alarms.getNextScheduledAlarm());

		// Code 0 gives a daily repeating alarm at 18:00 whose notification carries the default
		// push title from resources.
		engineCalls("JNIPushService", 0);
		ShadowAlarmManager.ScheduledAlarm tribute = alarms.getNextScheduledAlarm();
		assertAt(18, 0, tribute);
		assertEquals(AlarmManager.INTERVAL_DAY, tribute.getIntervalMs());
		assertEquals(activity.getString(R.string.push_title), notify(tribute.operation).extras.getString(Notification.EXTRA_TITLE));

		// Code 1000 gives an alarm at 10:10 whose intent carries its own Korean title and text,
		// and tapping its notification opens SpermWarWorldWide.
		engineCalls("JNIPushService", 1000);
		ShadowAlarmManager.ScheduledAlarm stamina = alarms.getNextScheduledAlarm();
		assertAt(10, 10, stamina);
		Notification notification = notify(stamina.operation);
		assertEquals("스테미너 충전 완료", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("번식왕님 스테미너가 가득 찼으니 동굴을 탐험해볼까요.", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(SpermWarWorldWide.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		// Codes 1000 to 1003 leave four alarms scheduled, so each code keeps its own alarm instead
		// of replacing the last one; code 3011 then clears them all.
		for (int index = 1000; index <= 1003; index++) {
			engineCalls("JNIPushService", index);
		}
		assertEquals(4, alarms.getScheduledAlarms().size());
		engineCalls("JNIPushService", 3011);
		assertEquals(0, alarms.getScheduledAlarms().size());
	}

	/**
	 * Checks only the hour and minute of the trigger, plus that it falls within the next 24 hours,
	 * so the test passes whatever time of day it runs.
	 */
	static void assertAt(int hour, int minute, ShadowAlarmManager.ScheduledAlarm alarm) {
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(hour * 60 + minute, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
		assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
		assertTrue(alarm.getTriggerAtMs() <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
	}

	// fires the alarm's intent as the system does: resolved through the manifest, it starts the service
	Notification notify(PendingIntent operation) {
		Intent intent = shadowOf(operation).getSavedIntent();
		ResolveInfo service = activity.getPackageManager().resolveService(intent, 0);
		assertEquals(PushService.class.getName(), service.serviceInfo.name);
		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears earlier notifications so that get(0) below is the one this start posted.
		notifications.cancelAll();
		Robolectric.buildService(PushService.class, intent).create().startCommand(0, 1);
		return shadowOf(notifications).getAllNotifications().get(0);
	}

	@Test
	public void pushRegistrationGivesAnIdAndMessagesAreLogged() throws Exception {
		start();
		// Before initGCMProvider runs, the registration id is the empty string; afterwards it
		// starts with the package name and a colon.
		assertEquals("", engineCalls("JniGetRegId"));
		engineCalls("initGCMProvider");
		assertTrue(((String) engineCalls("JniGetRegId")).startsWith(activity.getPackageName() + ":"));

		// The message extra of a DISPLAY_MESSAGE broadcast is expected in the log under the
		// BroadcastReceiver tag.
		activity.sendBroadcast(new Intent("com.kr.appplus.module.gcm.DISPLAY_MESSAGE").putExtra("message", "hello"));
		idle();
		assertEquals("hello", ShadowLog.getLogsForTag("BroadcastReceiver").get(0).msg);
	}

	@Test
	public void webViewIsPlacedFromTheDesignSizeAndFollowsLinks() throws Exception {
		// A 568x320 dp landscape screen at mdpi density, so the screen is also 568x320 pixels.
		RuntimeEnvironment.setQualifiers("w568dp-h320dp-land-mdpi");
		start();
		engineCalls("JNIdisplayWebView", 100, 50, 568, 320);
		WebView web = SpermWarWorldWide.m_webView;
		assertEquals(web, SpermWarWorldWide.m_webLayout.getChildAt(0));
		LinearLayout.LayoutParams place = (LinearLayout.LayoutParams) web.getLayoutParams();
		// Each expected number is a half: 284 and 160 are half of 568 and 320, and each margin
		// adds half of that size (142, 80) to half of the 100, 50 position (50, 25).
		assertEquals(284, place.width);
		assertEquals(160, place.height);
		assertEquals(142 + 50, place.leftMargin);
		assertEquals(80 + 25, place.topMargin);

		engineCalls("JNIupdateURL", "http://127.0.0.1/notice");
		assertEquals("http://127.0.0.1/notice", shadowOf(web).getLastLoadedUrl());
		// A market link starts an activity instead of loading; an http link loads inside the web
		// view and starts nothing.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "market://details?id=other");
		assertEquals(Uri.parse("market://details?id=other"), shadowOf(activity).getNextStartedActivity().getData());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/event");
		assertEquals("http://127.0.0.1/event", shadowOf(web).getLastLoadedUrl());
		assertNull(shadowOf(activity).getNextStartedActivity());

		engineCalls("JNIremoveWebView");
		assertEquals(0, SpermWarWorldWide.m_webLayout.getChildCount());
	}

	@Test
	public void linksOpenTheUrlTheDeveloperPageAndTheStorePage() throws Exception {
		start();
		engineCalls("JniOpenURL", "http://127.0.0.1/cafe");
		assertEquals(Uri.parse("http://127.0.0.1/cafe"), shadowOf(activity).getNextStartedActivity().getData());
		// The developer page is checked by its path only; JniCallShop with 0 opens this package's
		// store page.
		engineCalls("JniCallHome");
		assertEquals("/store/apps/dev", shadowOf(activity).getNextStartedActivity().getData().getPath());
		engineCalls("JniCallShop", 0);
		Intent shop = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, shop.getAction());
		assertEquals(Uri.parse("market://details?id=com.mobirix.warofreproduction"), shop.getData());
	}

	@Test
	public void clipBoardGetsTheText() throws Exception {
		start();
		engineCalls("JniClipBoard", "friend code 1234");
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("friend code 1234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}
}
