/*
 * Keeps one SQLite file with five tables behind short-lived connections. Each query method builds
 * a new OpenHelper, does one read or write, and closes the database before returning, so no
 * connection outlives a call. The messages table is read and written by package and username,
 * while getPackages reads only the watched-package table.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app's one database. "messeges" holds the captured messages (one row each, unread until its
 * package's list is opened), "package_table" the watched packages chosen in Setup, and
 * "quick_table", "cool_table" and "num_table" the quick replies, favourite cool texts and recent
 * numbers. Callers open it through OpenHelper.
 */
public class DatabaseHelper {
    public Context context;

    public DatabaseHelper(Context context) {
        this.context = context;
    }

    public class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context) {
            // At version 1, onCreate runs only when the file does not exist yet. A schema change
            // made in onCreate therefore reaches existing installs only if this version number is
            // raised.
            super(context, "whatsdelete.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // unread defaults to 1, so a row inserted without it counts as unread; markRead sets
            // it to 0 and LoadUsersTask sums it per user.
            db.execSQL("CREATE TABLE messeges (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, msg TEXT, small_time TEXT, package TEXT, unread INTEGER DEFAULT 1)");
            db.execSQL("CREATE TABLE package_table (package TEXT)");
            db.execSQL("CREATE TABLE quick_table (quick_reply TEXT)");
            db.execSQL("CREATE TABLE cool_table (cool_text TEXT)");
            db.execSQL("CREATE TABLE num_table (nums TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * The watched packages in the order Setup stored them.
     */
    public ArrayList<String> getPackages() {
        ArrayList<String> packages = new ArrayList<>();
        SQLiteDatabase db = new OpenHelper(context).getReadableDatabase();
        // The table has no key column, so ordering by rowid returns the rows in insertion order.
        Cursor cursor = db.query("package_table", new String[]{"package"}, null, null, null, null, "rowid");
        while (cursor.moveToNext()) {
            packages.add(cursor.getString(0));
        }
        cursor.close();
        db.close();
        return packages;
    }

    /**
     * Marks every message of the package read.
     */
    public void markRead(String tag, String pkg) {
        SQLiteDatabase db = new OpenHelper(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("unread", 0);
        // rows is the number of messages changed; it is 0 when the package has none.
        int rows = db.update("messeges", values, "package=?", new String[]{pkg});
        db.close();
        Log.d(tag, "marked read " + rows);
    }

    /**
     * The last message stored for each sender, keyed by package + "/" + username.
     */
    public HashMap<String, String> loadAll() {
        HashMap<String, String> items = new HashMap<>();
        SQLiteDatabase db = new OpenHelper(context).getReadableDatabase();
        // Rows come in ascending id order, so a later message overwrites an earlier one under the
        // same key. For example, ids 3 and 7 from the same sender leave the text of id 7.
        Cursor cursor = db.query("messeges", new String[]{"package", "username", "msg"}, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            // String concatenation turns a null username into the text "null", for example
            // "pkg/null".
            items.put(cursor.getString(0) + "/" + cursor.getString(1), cursor.getString(2));
        }
        cursor.close();
        db.close();
        return items;
    }

    /**
     * Drops every captured message; the watched packages and the user's texts stay.
     */
    public void deleteAll() {
        SQLiteDatabase db = new OpenHelper(context).getWritableDatabase();
        db.delete("messeges", null, null);
        db.close();
    }
}
