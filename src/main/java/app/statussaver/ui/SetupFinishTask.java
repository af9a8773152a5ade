/*
 * Marks setup as done by writing setup=true to the "SETUP" preferences, opens HomeActivity and
 * finishes Setup. It then sends a local broadcast whose action and extra key are both the
 * noti_obserb string, with the value "update".
 */
package app.statussaver.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelvavex.whatsdelete.HomeActivity;
import com.pelvavex.whatsdelete.R;
import com.pelvavex.whatsdelete.Setup;

public class SetupFinishTask implements Runnable {
    public final Setup setup;

    public SetupFinishTask(Setup setup) {
        this.setup = setup;
    }

    @Override
    public void run() {
        // After user finished setup
        SharedPreferences.Editor editor = setup.getSharedPreferences("SETUP", Context.MODE_PRIVATE).edit();
        editor.putBoolean("setup", true);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // HomeActivity already reads the flag as true.
        editor.apply();
        setup.startActivity(new Intent(setup, HomeActivity.class));
        setup.finish();
        Intent intent = new Intent(setup.getString(R.string.noti_obserb));
        intent.putExtra(setup.getString(R.string.noti_obserb), "update");
        LocalBroadcastManager.getInstance(setup.getApplicationContext()).sendBroadcast(intent);
    }
}
