/*
 * Polls, every 8 seconds on the main thread, whether this app is listed in the secure setting of
 * enabled notification listeners. When it is not, the task turns the Noti component off and on
 * again and, from API 24, asks the system to rebind it. run() only schedules the first check; the
 * posted task reposts itself, so the loop keeps going for as long as the main looper runs.
 */
package app.statussaver.ui;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.util.Log;

import com.pelvavex.whatsdelete.Noti;
import com.pelvavex.whatsdelete.foreg;

public class ListenerReconnector implements Runnable
{
    public final foreg service;
 public ListenerReconnector(foreg service)
 {
     this.service = service;
 }
@Override
public void run()
{
//check checkifListenerOn
//if off then reconnect 
Handler handler=new Handler(Looper.getMainLooper());
handler.post(new Runnable()
{
@Override
public void run()
{
	

        String enabledListeners = Settings.Secure.getString(service.appContext.getContentResolver(), "enabled_notification_listeners");

        // A null setting counts as disabled, and the check is a plain substring match on the
        // package name.
        boolean isEnabled = enabledListeners != null && enabledListeners.contains(service.appContext.getPackageName());

        if (!isEnabled) {

            
            Log.d("trylogreconnect", "started");
            PackageManager pm = service.getPackageManager();
            // The component is disabled and then enabled again, and DONT_KILL_APP keeps the app
            // process alive during each state change.
            pm.setComponentEnabledSetting(new ComponentName(service, Noti.class),
                                          PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                          PackageManager.DONT_KILL_APP);
            pm.setComponentEnabledSetting(new ComponentName(service, Noti.class),
                                          PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                          PackageManager.DONT_KILL_APP);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                NotificationListenerService.requestRebind(new ComponentName(service.getApplicationContext(), Noti.class));
            }
        }

// Reposts this same inner Runnable whether or not a reconnect was tried, so the check repeats
// every 8000 ms with nothing here to stop it.
handler.postDelayed(this,8000L);
}
});
}

}
