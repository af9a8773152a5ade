/*
 * Runnable that decides at launch where StarterActivity goes, based on saved preferences. Without
 * the SETUP flag it opens Setup. With the lock off or no stored pattern, it shows a progress state
 * and opens HomeActivity. Otherwise it reveals the pattern lock view and routes input to the
 * activity's patternListener. It writes the activity's password, patternLockView and statusText
 * fields, which that listener and RetryTimer use later. Any exception here sends the user to
 * Setup.
 */
package app.statussaver.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.pelvavex.whatsdelete.HomeActivity;
import com.pelvavex.whatsdelete.R;
import com.pelvavex.whatsdelete.Setup;
import com.pelvavex.whatsdelete.StarterActivity;

public class StartupChecker implements Runnable {
    public final StarterActivity activity;

    public StartupChecker(StarterActivity starterActivity) {
        this.activity = starterActivity;
    }

    @Override
    public void run() {
        Log.d("speedlog", "started under set content");
        try {
            //Load Current Status
            SharedPreferences setupPrefs= this.activity.getSharedPreferences("SETUP",Context.MODE_PRIVATE);
            // A missing or false setup flag means setup has not been completed, so this activity
            // is replaced by Setup.
            if(!(setupPrefs.getBoolean("setup",false))) {
                this.activity.startActivity(new Intent(this.activity, Setup.class));
                this.activity.finish();
                return;
            }

            boolean lockOn;
            SharedPreferences sharedPreferences = this.activity.getSharedPreferences(activity.getResources().getString(R.string.SAVED_SETTINGS), Context.MODE_PRIVATE);
            if (sharedPreferences.getBoolean(this.activity.getResources().getString(R.string.passonoroff), false)) {
                // The pattern is read only when the lock flag is on; the string no is the default
                // when pdata is absent.
                this.activity.password = sharedPreferences.getString(this.activity.getResources().getString(R.string.pdata), "no");
                lockOn = true;
            } else {
                lockOn = false;
            }
            // The lock is skipped when it is off, or when it is on but no pattern was saved;
            // short-circuiting means password is compared only when it was just assigned above.
            if (!lockOn || this.activity.password.equals("no")) {
                Log.d("speedlog", "is pass no");
                this.activity.findViewById(R.id.home).setBackgroundColor(this.activity.getResources().getColor(R.color.transparent));
                this.activity.findViewById(R.id.patternLockView).setVisibility(View.GONE);
                this.activity.findViewById(R.id.text).setVisibility(View.GONE);
                this.activity.findViewById(R.id.icon).setVisibility(View.GONE);
                this.activity.findViewById(R.id.progress).setVisibility(View.VISIBLE);
                this.activity.findViewById(R.id.home).setVisibility(View.VISIBLE);
                // The views switch to a progress state before HomeActivity starts and this
                // activity finishes.
                this.activity.startActivity(new Intent(this.activity,HomeActivity.class));
                this.activity.finish();
                return;
            }
            Log.d("speedlog", "is pass yes");
            // Setting the status bar color requires Lollipop or later, so older versions keep the
            // default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.activity.getWindow().setStatusBarColor(this.activity.getResources().getColor(R.color.colorPrimaryDark));
            }
            this.activity.findViewById(R.id.home).setVisibility(View.VISIBLE);
            this.activity.findViewById(R.id.home).setBackgroundColor(this.activity.getResources().getColor(R.color.colorPrimaryDark));
            this.activity.patternLockView = this.activity.findViewById(R.id.patternLockView);
            this.activity.patternLockView.setVisibility(View.VISIBLE);
            // The lock view is stored on the activity and given the activity's patternListener, so
            // drawn patterns are handled there.
            this.activity.patternLockView.addPatternLockListener(this.activity.patternListener);
            this.activity.statusText = this.activity.findViewById(R.id.text);
            this.activity.statusText.setVisibility(View.VISIBLE);
            this.activity.findViewById(R.id.icon).setVisibility(View.VISIBLE);
            this.activity.findViewById(R.id.progress).setVisibility(View.GONE);
        } catch (Exception ex) {
            // finish only schedules the end of the activity, so the Setup start on the next line
            // still runs.
            activity.finish();
            activity.startActivity(new Intent(activity,Setup.class));
        }

    }
}
