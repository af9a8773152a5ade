/*
 * Shows a list of text strings in a RecyclerView, with a spinner of menu options on each row that
 * acts on that row's text. SpinnerIconAdapter fills each spinner in mode 1 from the shared
 * MenuOption list. The selection listener reads the holder's current adapter position, so it acts
 * on the string the row shows at that moment. The adapter's own mode decides what option 3 does.
 * In mode 1 it deletes the text from cool_table and from the list; otherwise it hands the text to
 * the hosting context's callback and inserts it into cool_table.
 */
package app.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.StringCallback;
import app.database.DatabaseHelper;
import app.model.MenuOption;
import com.pelvavex.whatsdelete.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row binds one string from items, and its spinner's options act on that string.
 */
public class CoolTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Strings shown one per row. This is the same list object the caller passed in, so removals in
     * mode 1 also shrink the caller's list.
     */
    public ArrayList<String> items;
    public Context context;
    public List<MenuOption> models;
    public StringCallback listener;
    /**
     * A value of 1 makes spinner option 3 remove the text from favourites; any other value makes
     * it add the text.
     */
    public int mode;
    /**
     * Each database action opens its own writable connection through this helper and closes it
     * when done.
     */
    public DatabaseHelper dbHelper;

    public CoolTextAdapter(ArrayList<String> items, Context context,List<MenuOption> models, int mode) {
        super();
        Log.d("adptlog","on create");
        this.items = items;
        this.context = context;
        this.models = models;
        this.mode = mode;
        dbHelper = new DatabaseHelper(context);
        // The context must implement StringCallback, or construction fails with a
        // ClassCastException.
        listener = (StringCallback) context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new CoolTextAdapter.CoolTextViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cool_text, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CoolTextAdapter.CoolTextViewHolder viewHolder = (CoolTextAdapter.CoolTextViewHolder) holder;
        viewHolder.textView.setText(items.get(position));

        viewHolder.textView.setOnClickListener(v -> {
        });

        // A new spinner adapter is built on every bind, in mode 1, which picks the item_spinner
        // row layout.
        viewHolder.spinner.setAdapter(new SpinnerIconAdapter(context, models,1));

        // 1: send via WhatsApp, 2: share, 3: remove from / add to favourites, 4: copy
        viewHolder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("selolog",""+position);
                // Position 0 matches no branch, so choosing the first spinner entry does nothing.
                if(position==1) {
                    // getAdapterPosition is read when the option is chosen, not at bind time, so
                    // the text still matches the row after earlier rows were removed.
                    String textMsg = items.get(holder.getAdapterPosition());
                    try{
                        Intent waIntent = new Intent(Intent.ACTION_SEND);
                        // Because the intent is limited to one package, startActivity throws when
                        // that app is absent, and the catch turns this into a toast.
                        waIntent.setPackage("com.whatsapp");
                        waIntent.setType("text/plain");
                        waIntent.putExtra(Intent.EXTRA_TEXT,textMsg);

                        context.startActivity(waIntent);
                    }
                    catch (Exception e){
                        Toast.makeText(context, "app not installed", Toast.LENGTH_SHORT).show();
                    }
                }
                else if(position==2){
                    String textMsg = items.get(holder.getAdapterPosition());
                    try{
                        // With no package set, the system lets the user pick the receiving app.
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.putExtra(Intent.EXTRA_TEXT,textMsg);
                        i.setType("text/plain");

                        context.startActivity(i);
                    }
                    catch (Exception e){
                        Toast.makeText(context, "app not installed", Toast.LENGTH_SHORT).show();
                    }
                }
                else if(position==3){
                    if(mode==1){
                        String item = items.get(holder.getAdapterPosition());
                        try {
                            // OpenHelper is an inner class of DatabaseHelper, so it is created
                            // through the helper instance.
                            SQLiteDatabase db = dbHelper.new OpenHelper(dbHelper.context).getWritableDatabase();
                            // Deletes every row whose cool_text equals the string, so duplicate
                            // favourites all go at once.
                            db.delete("cool_table", "cool_text= ?", new String[]{item});
                            db.close();
                        }
                        catch (Exception e){
                        }
                        // The row leaves the list even if the database delete failed, because that
                        // exception is swallowed above.
                        items.remove(holder.getAdapterPosition());
                        notifyItemRemoved(holder.getAdapterPosition());
                    }
                    else {
                        String item = items.get(holder.getAdapterPosition());
                        try {
                            // The callback runs before the insert; if it throws, the outer catch
                            // skips both the insert and the toast.
                            listener.deliver(item);
                            try {
                                SQLiteDatabase db = dbHelper.new OpenHelper(dbHelper.context).getWritableDatabase();
                                ContentValues values = new ContentValues();
                                values.put("cool_text", item);
                                // Each call inserts a new row, with no check for an existing equal
                                // text.
                                db.insert("cool_table", null, values);
                                db.close();
                            }
                            catch (Exception e){
                            }
                            // This toast still shows when the insert failed, because that failure
                            // is caught just above.
                            Toast.makeText(context,"Added to favourites",Toast.LENGTH_SHORT).show();
                        }
                        catch (Exception e){
                        }
                    }
                }
                else if (position==4){
                    String item = items.get(holder.getAdapterPosition());
                    try {
                        // The text goes on the system clipboard as a plain-text clip labelled
                        // "text".
                        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("text",item);

                        clipboardManager.setPrimaryClip(clipData);
                        Toast.makeText(context,"Copied",Toast.LENGTH_SHORT).show();
                    }
                    catch (Exception e){
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the three views looked up once per inflated row.
     */
    public class CoolTextViewHolder extends RecyclerView.ViewHolder{
        public ImageView sendButton;
        public TextView textView;
        public Spinner spinner;

        public CoolTextViewHolder(View itemView){
            super(itemView);
            sendButton = itemView.findViewById(R.id.send);
            textView = itemView.findViewById(R.id.text);
            spinner = itemView.findViewById(R.id.spinner);
        }
    }


}
