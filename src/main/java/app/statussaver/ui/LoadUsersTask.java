/*
 * Reads one package's conversations on a worker thread and builds the list on the main thread. Any
 * database failure is logged and returns the users gathered so far, which may be an empty list and
 * then shows the empty view. onPostExecute replaces rootLayout's content and sets the fragment's
 * users and adapter.
 */
package app.statussaver.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import app.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the users of the fragment's package, newest conversation first, each with its last
 * message, that message's time and its unread count; then shows them in a UsersAdapter list, or
 * the empty view when there are none. Also run again on every "refresh" broadcast.
 */
public class LoadUsersTask extends AsyncTask<Void, Void, List<UserItem>> {
    public final UsersFragment fragment;

    public LoadUsersTask(UsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public List<UserItem> doInBackground(Void... args) {
        List<UserItem> users = new ArrayList<>();
        try {
            DatabaseHelper helper = new DatabaseHelper(fragment.context);
            // OpenHelper is an inner class, so it needs a DatabaseHelper instance to create it.
            SQLiteDatabase db = helper.new OpenHelper(helper.context).getReadableDatabase();
            // With one MAX() in the query, SQLite takes msg and small_time from the newest row.
            Cursor c = db.rawQuery("SELECT username, msg, small_time, MAX(id), SUM(unread) FROM messeges"
                    + " WHERE package=? GROUP BY username ORDER BY MAX(id) DESC", new String[]{fragment.packageName});
            while (c.moveToNext()) {
                // Column 3, MAX(id), is read only for ordering; column 4 is the user's unread
                // count.
                users.add(new UserItem(c.getString(0), c.getString(1), c.getString(2), c.getInt(4)));
            }
            c.close();
            db.close();
        } catch (Exception e) {
            Log.d("userslog", "error " + e);
        }
        return users;
    }

    @Override
    public void onPostExecute(List<UserItem> users) {
        try {
            // The old content is cleared first, so both the empty view and a new list replace what
            // was shown before.
            fragment.rootLayout.removeAllViews();
            fragment.users = users;
            if (users.isEmpty()) {
                fragment.showEmptyView();
                return;
            }
            // The list view is added before setAdapter is called on fragment.recyclerView.
            fragment.rootLayout.addView(fragment.createRecyclerView());
            fragment.adapter = new UsersAdapter(fragment.context, users, fragment.packageName);
            fragment.recyclerView.setAdapter(fragment.adapter);
        } catch (Exception e) {
            // The error is logged and the screen keeps whatever was added before the failure.
            Log.d("userslog", "error show " + e);
        }
    }
}
