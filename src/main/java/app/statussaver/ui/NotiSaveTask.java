/*
 * Background task that replaces noti.items with the result of loadAll from a new DatabaseHelper on
 * noti.context; onPostExecute is not overridden.
 */
package app.statussaver.ui;

import android.os.AsyncTask;

import com.pelvavex.whatsdelete.Noti;

import app.database.DatabaseHelper;

public class NotiSaveTask extends AsyncTask<Void, Void, Void> {

    public final Noti noti;

    public NotiSaveTask(Noti noti) {
        this.noti=noti;
    }

    @Override
    public Void doInBackground(Void... args) {
        noti.items=new DatabaseHelper(noti.context).loadAll();
        return null;
    }
}
