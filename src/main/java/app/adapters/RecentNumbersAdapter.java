/*
 * Lists recently used phone numbers, each with a send button and long-press removal. The send
 * button opens a view intent on a web send link, with the number appended as the phone parameter.
 * Long-pressing a number shows a confirm dialog. Its Yes button goes through
 * RecentNumberDeleteListener to the private remove, which deletes the number from num_table and
 * from the list. Each listener keeps the ViewHolder and reads getAdapterPosition when it fires, so
 * it uses the row's position at that moment.
 */
package app.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.database.DatabaseHelper;
import com.pelvavex.whatsdelete.MsgSend;
import com.pelvavex.whatsdelete.R;

import java.util.ArrayList;

public class RecentNumbersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<String>numbers;
    /**
     * Used only as the context for inflating rows; every other call goes through the context
     * field.
     */
    public MsgSend msgSend;
    public Context context;

    public RecentNumbersAdapter(ArrayList<String>numbers, MsgSend msgSend, Context context) {
        super();
        Log.d("adptlog","on create");
        this.numbers = numbers;
        this.msgSend = msgSend;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with msgSend, not with the context field, so msgSend must be a
        // Context.
        return new RecentNumberViewHolder(LayoutInflater.from(msgSend).inflate(R.layout.recent_numbers_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecentNumberViewHolder viewHolder = (RecentNumberViewHolder) holder;
        // The bind-time position is used only to fill the text; the listeners below look the
        // position up again.
        viewHolder.numberText.setText(numbers.get(position));

        viewHolder.numberText.setOnClickListener(v -> {
        });

        viewHolder.numberText.setOnLongClickListener(new RecentNumberLongClickListener(this,holder));

        viewHolder.sendButton.setOnClickListener(v -> {
            try{
                Intent i = new Intent(Intent.ACTION_VIEW);
                // The number is appended to the query string as the phone value without URL
                // encoding.
                String url = "https://api.whatsapp.com/send?phone="+numbers.get(holder.getAdapterPosition());
                i.setData(Uri.parse(url));
                // If no activity can handle the link, the exception is caught and ignored.
                context.startActivity(i);
            }
            catch (Exception e){
            }
        });
        // Consumes the long press and shows a toast that labels the button.
        viewHolder.sendButton.setOnLongClickListener(v -> {
            Toast.makeText(context, "Send Message", Toast.LENGTH_SHORT).show();
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return numbers.size();
    }

    public class RecentNumberViewHolder extends RecyclerView.ViewHolder{
        public ImageView sendButton;
        public TextView numberText;

        public RecentNumberViewHolder(View itemView){
            super(itemView);
            sendButton = itemView.findViewById(R.id.send);
            numberText = itemView.findViewById(R.id.input_number);
        }
    }

    /**
     * Created on each bind; confirms removal in a dialog on long press.
     */
    public class RecentNumberLongClickListener implements View.OnLongClickListener{
        public final RecentNumbersAdapter adapter;
        public final RecyclerView.ViewHolder holder;

        public RecentNumberLongClickListener(RecentNumbersAdapter adapter, RecyclerView.ViewHolder holder){
            this.adapter = adapter;
            this.holder = holder;
        }

        @Override
        public boolean onLongClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);

            builder.setMessage("Remove this number from recent list?");

            // Passes itself so the delete handler can reach the holder when the user answers.
            builder.setPositiveButton("Yes",new RecentNumberDeleteListener(this));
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

        public class RecentNumberDeleteListener implements DialogInterface.OnClickListener {
            public final RecentNumberLongClickListener longClickListener;

            public RecentNumberDeleteListener(RecentNumberLongClickListener longClickListener) {
                this.longClickListener = longClickListener;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // The position is read when Yes is pressed, so it reflects removals made while the
                // dialog was open.
                adapter.remove(adapter.numbers.get(longClickListener.holder.getAdapterPosition()),longClickListener.holder.getAdapterPosition());
            }
        }
    }

    /**
     * The number drives both the database and list removals; the position is used only for the
     * change notice.
     */
    private void remove(String number, int position){
        try {
            DatabaseHelper helper = new DatabaseHelper(context);
            try {
                SQLiteDatabase db = helper.new OpenHelper(helper.context).getWritableDatabase();
                // Deletes every num_table row whose nums column equals the number.
                db.delete("num_table", "nums= ?", new String[]{number});
                db.close();
            }
            catch (Exception e){
            }
            // Removes the first equal string from the list, even if the database step above
            // failed.
            numbers.remove(number);
            // Sends a one-item removal notice at the position read when the dialog was answered.
            notifyItemRangeRemoved(position, 1);
        }
        catch (Exception e){

        }
    }
}
