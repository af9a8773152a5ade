package com.pelvavex.whatsdelete;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.util.Log;

public class dailyreceive extends BroadcastReceiver

{

    @Override
    public void onReceive(Context context, Intent i) {
		Log.d("daililog","reveved"+i.getStringExtra("ext"));
        try{

			// Any failure below is swallowed, so the broadcast finishes quietly. Noti is started
			// last: from the background, Android 8 and later refuse the start and throw.
			PackageManager pm = context.getPackageManager();
			ComponentName componentName = new ComponentName(context, Noti.class);
			// Disabling and then re-enabling Noti prompts the system to rebind it. DONT_KILL_APP
			// keeps this process alive across both changes.
			pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
			pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
			// requestRebind exists only from API 24, hence the version check.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				NotificationListenerService.requestRebind(new ComponentName(context,Noti.class));
			}
			context.startService(new Intent(context, Noti.class));
		}catch (Exception e){}



    }
}
