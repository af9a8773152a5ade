/*
 * Lists saved quick-reply texts in a RecyclerView, each with a send button and long-press removal.
 * The send button passes the row's text in a plain-text send intent limited to one package.
 * Long-pressing the text opens a yes/no dialog; its Yes button goes through
 * QuickReplyDeleteListener to the private remove, which deletes the text from quick_table and then
 * from the list. The listeners keep the ViewHolder rather than a bound position and call
 * getAdapterPosition when they fire, so they act on the row as it stands then.
 */
package app.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.database.DatabaseHelper;
import com.pelvavex.whatsdelete.R;

import java.util.ArrayList;

public class QuickReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Strings shown one per row; remove changes this same list object.
     */
    public ArrayList<String>items;
    public Context context;

    public QuickReplyAdapter(ArrayList<String>items, Context context) {
        super();
        Log.d("adptlog","on create");
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuickReplyViewHolder(LayoutInflater.from(context).inflate(R.layout.quick_reply_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QuickReplyViewHolder viewHolder = (QuickReplyViewHolder) holder;
        viewHolder.quickReplyText.setText(items.get(position));

        viewHolder.quickReplyText.setOnClickListener(v -> {
        });

        // A new listener is attached on every bind and captures the holder rather than the
        // position.
        viewHolder.quickReplyText.setOnLongClickListener(new QuickReplyLongClickListener(this,holder));

        viewHolder.sendButton.setOnClickListener(v -> {
            try{
                Intent waIntent = new Intent(Intent.ACTION_SEND);
                waIntent.setPackage("com.whatsapp");
                waIntent.setType("text/plain");
                // The current adapter position picks the text, so a recycled or shifted row sends
                // what it shows now.
                waIntent.putExtra(Intent.EXTRA_TEXT,items.get(holder.getAdapterPosition()));

                context.startActivity(waIntent);
            }
            catch (Exception e){
                // A failed launch, such as the target app being absent, is only logged.
                Log.d("qadaptlog",e.toString());
            }
        });
        // Returning true consumes the long press, so it does not also count as a click; the toast
        // just labels the button.
        viewHolder.sendButton.setOnLongClickListener(v -> {
            Toast.makeText(context, "Send Message", Toast.LENGTH_SHORT).show();
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class QuickReplyViewHolder extends RecyclerView.ViewHolder{
        public ImageView sendButton;
        public TextView quickReplyText;

        public QuickReplyViewHolder(View itemView){
            super(itemView);
            sendButton = itemView.findViewById(R.id.send);
            quickReplyText = itemView.findViewById(R.id.quick_reply);
        }
    }

    /**
     * Built on each bind with the adapter and the holder, and shows the confirm dialog on long
     * press.
     */
    public class QuickReplyLongClickListener implements View.OnLongClickListener{
        public final QuickReplyAdapter adapter;
        public final RecyclerView.ViewHolder holder;

        public QuickReplyLongClickListener(QuickReplyAdapter adapter, RecyclerView.ViewHolder holder){
            this.adapter = adapter;
            this.holder = holder;
        }

        @Override
        public boolean onLongClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);

            builder.setMessage("Remove this number from recent list?");

            // The Yes handler gets this listener so it can reach the holder later, when the dialog
            // is answered.
            builder.setPositiveButton("Yes",new QuickReplyDeleteListener(this));
            builder.setNegativeButton("No",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();


            return true;
        }

        public class QuickReplyDeleteListener implements DialogInterface.OnClickListener {
            public final QuickReplyLongClickListener longClickListener;

            public QuickReplyDeleteListener(QuickReplyLongClickListener longClickListener) {
                this.longClickListener = longClickListener;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Both the text and the position are read again when Yes is pressed, so they
                // reflect list changes made while the dialog was open.
                adapter.remove(adapter.items.get(longClickListener.holder.getAdapterPosition()),longClickListener.holder.getAdapterPosition());
            }
        }
    }

    /**
     * The text drives both the database and list removals; the position is used only for the
     * change notice.
     */
    private void remove(String text, int position){
        try {
            DatabaseHelper helper = new DatabaseHelper(context);
            try {
                SQLiteDatabase db = helper.new OpenHelper(helper.context).getWritableDatabase();
                // Removes every row with an equal quick_reply value.
                db.delete("quick_table", "quick_reply= ?", new String[]{text});
                db.close();
            }
            catch (Exception e){
            }
            // ArrayList.remove(Object) drops the first equal string. A database failure above is
            // swallowed, so this step still runs.
            items.remove(text);
            // A range of one item at the given position, which amounts to a single-item removal
            // notice.
            notifyItemRangeRemoved(position, 1);
        }
        catch (Exception e){

        }
    }
}
