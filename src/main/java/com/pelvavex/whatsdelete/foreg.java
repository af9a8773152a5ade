/*
 * Runs as a foreground service. onCreate posts an ongoing notification on App.foregroundChannelId
 * that opens HomeActivity when tapped, then starts a ListenerReconnector on a new thread. Binding
 * is not supported, and START_STICKY asks the system to recreate the service after it is killed.
 */
package com.pelvavex.whatsdelete;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import app.statussaver.ui.ListenerReconnector;

public class foreg extends Service {
	public Context appContext;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, App.foregroundChannelId);
		builder.setContentTitle("Service Running");
		builder.setContentText("View deleted message service running");
		builder.setSmallIcon(R.drawable.noti);
		builder.setPriority(Notification.PRIORITY_MAX);
		Intent notificationIntent = new Intent(this, HomeActivity.class);
		// Request code 1 with FLAG_UPDATE_CURRENT reuses a single PendingIntent and refreshes its
		// extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pendingIntent);
		// startForeground needs a nonzero notification id, so 1 is used here.
		startForeground(1, builder.build());
		new Thread(new ListenerReconnector(this)).start();
	}
	@SuppressLint("WrongConstant")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		return START_STICKY;
	}

	
}
