/*
 * Replaces the watched-package table with the apps ticked in Setup, then switches Setup's
 * container to the notification-access step. The constructor copies selectedApps, so ticks changed
 * in Setup afterwards do not alter what the background write stores. onPreExecute shows the
 * loading view and doInBackground rewrites package_table. onPostExecute then runs on the main
 * thread, hides the loader and inflates the access layout.
 */
package app.statussaver.ui;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;

import com.pelvavex.whatsdelete.R;
import com.pelvavex.whatsdelete.Setup;

import app.database.DatabaseHelper;

import java.util.ArrayList;

/**
 * Stores the ticked apps as the watched packages off the main thread, then shows the
 * notification-access step.
 */
public class SaveAppsTask extends AsyncTask<Void, Void, Void> {
    public final Setup setup;
    public final ArrayList<String> packages;

    public SaveAppsTask(Setup setup) {
        this.setup = setup;
        this.packages = new ArrayList<>(setup.selectedApps);
    }

    @Override
    public void onPreExecute() {
        setup.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public Void doInBackground(Void... args) {
        DatabaseHelper helper = new DatabaseHelper(setup.getApplicationContext());
        SQLiteDatabase db = helper.new OpenHelper(helper.context).getWritableDatabase();
        // The selection replaces whatever was watched before.
        db.delete("package_table", null, null);
        // An empty selection leaves package_table empty, because the delete above always runs
        // first.
        for (String pack : packages) {
            ContentValues values = new ContentValues();
            values.put("package", pack);
            db.insert("package_table", null, values);
        }
        db.close();
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        setup.loadingView.setVisibility(View.GONE);
        setup.layoutContainer.removeAllViews();
        // The step is inflated with attachToRoot false and added explicitly after removeAllViews,
        // so the container holds only this step.
        View step = LayoutInflater.from(setup).inflate(R.layout.activity_setup_access, setup.layoutContainer, false);
        step.findViewById(R.id.allow).setOnClickListener(new NotificationAccessClickListener(setup));
        setup.layoutContainer.addView(step);
    }
}
