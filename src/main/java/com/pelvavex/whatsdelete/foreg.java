package com.pelvavex.whatsdelete;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import c.j.e.h_2;

import app.statussaver.ui.ListenerReconnector;

/**
 * Foreground service whose notification opens HomeActivity. The foreground call sits in onCreate,
 * so it happens once per service instance.
 */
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

		h_2 builder = new h_2(this, App.foregroundChannelId);
		builder.b("Service Running");
		builder.a("View deleted message service running");
		builder.N.icon = R.drawable.noti;
		builder.J=Notification.PRIORITY_MAX;
		Intent notificationIntent = new Intent(this, HomeActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.f = pendingIntent;
		// The notification id must not be 0, or the service is not placed in the foreground.
		startForeground(1, builder.a());
		new Thread(new ListenerReconnector(this)).start();
	}
	@SuppressLint("WrongConstant")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// START_STICKY lets the system recreate the service after killing it. The incoming intent
		// is unused, so a null redelivery does no harm.
		return START_STICKY;
	}

	
}
