/*
 * Runs on a worker thread, reading every cool_text value from cool_table into a list and building
 * a CoolTextAdapter with five menu options. It hands the adapter to the main thread through
 * SetAdapterRunnable. The dbHelper, items and adapter fields on the fragment are all written
 * before that post, so the main-thread step finds them set.
 */
package app.fonts;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavex.whatsdelete.R;

import java.util.ArrayList;

import app.adapters.CoolTextAdapter;
import app.database.DatabaseHelper;
import app.model.MenuOption;

public class LoadItemsRunnable implements Runnable {
    public final DeletedListFragment fragment;
    public final RecyclerView recyclerView;

    public LoadItemsRunnable(DeletedListFragment fragment, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
    }

    public void run() {
        fragment.dbHelper = new DatabaseHelper(fragment.context);
        DatabaseHelper dbHelper = fragment.dbHelper;
        ArrayList<String> list = new ArrayList<>();
        // On any failure the error is logged and the rows read so far are kept, so items is never
        // null, only possibly empty.
        try {
            Context dbContext = dbHelper.context;
            // OpenHelper is an inner class of DatabaseHelper, so it is created through the helper
            // instance.
            SQLiteDatabase db = dbHelper.new OpenHelper(dbContext).getReadableDatabase();
            Cursor cursor = db.query("cool_table", new String[]{"cool_text"}, null, null, null, null, null);
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
            cursor.close();
            db.close();
            Log.d("dblog", "" + list.size());
        } catch (Exception e) {
            Log.d("dblog", "err " + e.getMessage());
        }
        fragment.items = list;

        // options offered for each listed item
        ArrayList<MenuOption> options = new ArrayList<>();
        options.add(new MenuOption("Select option", R.drawable.down_arrow));
        options.add(new MenuOption("WhatsApp", R.drawable.whatsgreen));
        options.add(new MenuOption("More Sharing", R.drawable.sharered));
        options.add(new MenuOption("Remove", R.drawable.remove_heart));
        options.add(new MenuOption("Copy", R.drawable.copy));
        // The adapter gets the same list object stored in items, with the options in the order
        // added above.
        fragment.adapter = new CoolTextAdapter(fragment.items, fragment.context, options, 1);
        // Views may only be touched on the main thread, so the adapter is attached through the
        // fragment's handler rather than here.
        fragment.handler.post(new SetAdapterRunnable(this));
    }
}
