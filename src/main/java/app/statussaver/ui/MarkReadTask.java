/*
 * Background task that opens a new DatabaseHelper on the adapter's context and calls markRead with
 * a fixed log tag and the adapter's packageName. Any exception is only logged, so the caller never
 * sees a failure.
 */
package app.statussaver.ui;

import android.os.AsyncTask;
import android.util.Log;

import app.database.DatabaseHelper;

public class MarkReadTask extends AsyncTask<Void, Void, Void> {
    public final UsersAdapter adapter;
    public MarkReadTask(UsersAdapter adapter){
        this.adapter=adapter;
    }
    @Override
    public Void doInBackground(Void... args) {
        try {
            Log.d("usersadapterlog","make read");
            DatabaseHelper mydb = new DatabaseHelper(adapter.context);
            mydb.markRead("usersadapterlog",adapter.packageName);
        }catch (Exception e){
            Log.d("usersadapterlog","error readunread "+e.getMessage());
        }
        return null;
    }
}
