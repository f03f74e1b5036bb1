/*
 * Turns a start intent into a status-bar notification that opens the game's main activity when
 * tapped, then ends the service for that start.
 */
package com.kt.WarOfReproduction;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mobirix.warofreproduction.R;

// started by the local push alarms of JNIPushService: posts their notification, then stops
public class PushService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String title = intent.getStringExtra("TITLE");
		String message = intent.getStringExtra("MSG");
		// Without a TITLE extra, both texts come from the string resources, whatever MSG held.
		if (title == null) {
			title = getString(R.string.push_title);
			message = getString(R.string.push_msg);
		}
		// Request code 0 with FLAG_UPDATE_CURRENT means every notification from here shares one
		// PendingIntent to SpermWarWorldWide.
		PendingIntent openGame = PendingIntent.getActivity(this, 0, new Intent(this, SpermWarWorldWide.class), PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(this)
			.setSmallIcon(R.drawable.icon)
			.setContentTitle(title)
			.setContentText(message)
			.setContentIntent(openGame)
			.setAutoCancel(true)
			.build();
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(intent.getAction().hashCode(), notification);
		// Stopping by startId ends the service only if no later start has arrived, so alarms that
		// fire close together each still get to post.
		stopSelf(startId);
		// Not sticky: if the process is killed, the system does not restart the service with a
		// null intent.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
