/*
 * Binds a list of UserItem into RecyclerView rows that show each user's name, last message, time
 * and an unread badge. Clicking a row opens MessegesActivity with the user's name and packageName
 * as the "name" and "pack" extras, starts a MarkReadTask for packageName and hides the badge. A
 * row whose message equals one of two fixed marker strings shows a red notice instead of its text.
 * getItemViewType gives every row userViewType, which is what lets onBindViewHolder cast each
 * holder to UserViewHolder.
 */
package app.statussaver.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvavex.whatsdelete.MessegesActivity;
import com.pelvavex.whatsdelete.R;

import java.util.List;

public class UsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference and read on every bind and count, so it must not be null.
     */
    public List<UserItem> items;
    public String packageName;
    public Context context;
    /**
     * View type codes checked in onCreateViewHolder: 1 picks linear_layout, 3 picks ad_layou, and
     * any other value, including 2, picks users_home.
     */
    public int adViewType=3,linearViewType=1,userViewType=2;

    public UsersAdapter(Context context, List<UserItem> items,String packageName) {
        Log.d("usersadapterlog","create");
        this.context=context;
        this.items=items;
        this.packageName=packageName;
    }

    /**
     * Looks up the row's views once, at inflation, so a bind only sets text, colour, visibility
     * and the listener.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView,timeView,msgView,unreadView;
        public ConstraintLayout listLayout;

        public UserViewHolder(View itemView) {
            super(itemView);

            nameView =itemView.findViewById(R.id.name);
            msgView=itemView.findViewById(R.id.msg);
            timeView=itemView.findViewById(R.id.time);
            listLayout=itemView.findViewById(R.id.list);
            unreadView=itemView.findViewById(R.id.unread);
        }
    }


    public class AdViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout adLayout;

        public AdViewHolder(View view) {
            super(view);
            adLayout = view.findViewById(R.id.adlayout);
        }
    }
    @Override
    public int getItemViewType(int position) {
        return userViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==linearViewType){
            return new AdViewHolder(LayoutInflater.from(context).inflate(R.layout.linear_layout, parent, false));
        }
        if(viewType==adViewType){
            return new AdViewHolder(LayoutInflater.from(context).inflate(R.layout.ad_layou, parent, false));
        }else
            return new UserViewHolder(LayoutInflater.from(context).inflate(R.layout.users_home, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        try {
            // The cast holds because every row is userViewType; any other holder would throw
            // ClassCastException, which the catch below logs.
            UserViewHolder holder = (UserViewHolder) holder1;
            final UserItem item = items.get(position);
            holder.nameView.setText(item.name);
            String message = item.msg;
            // Either marker message swaps the text for a red notice; the row still gets its time
            // and the same click action as a normal row.
            if(message.equals("\uD83D\uDC46 new deleted message detected\u26a0")||message.equals("\uD83D\uDC46 deleted msg above this line")){
                holder.msgView.setText("New deleted message found  ");
                holder.msgView.setTextColor(context.getResources().getColor(R.color.red));
                holder.timeView.setText(item.time);
                holder.listLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("usersadapterlog", "list clicked");
                        Intent intent = new
                                Intent(context, MessegesActivity.class);
                        intent.putExtra("name", item.name);
                        intent.putExtra("pack", packageName);
                        context.startActivity(intent);
                        try {
                            // The badge is hidden at once on the UI thread while markRead runs in
                            // the background, without waiting for it to finish.
                            new MarkReadTask(UsersAdapter.this).execute();
                            holder.unreadView.setVisibility(View.GONE);
                        }catch (Exception e){}
                        Log.d("usersadapterlog", "list no error");
                    }
                });
                // Returning here skips the textmsg colour and transparent background set below; the
                // badge a recycled row showed is hidden, as on a new row.
                holder.unreadView.setVisibility(View.GONE);
                return;
            }
            // Colour and background are set on every normal bind because a recycled holder may
            // still carry the red colour from a marker row.
            holder.msgView.setText(message);
            holder.msgView.setTextColor(context.getResources().getColor(R.color.textmsg));
            holder.msgView.setBackgroundColor(context.getResources().getColor(R.color.transparent));



            holder.timeView.setText(item.time);
            // The listener captures this item and holder, so rebinding the holder replaces it with
            // one for the new position.
            holder.listLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("usersadapterlog", "list clicked");
                    Intent intent = new
                            Intent(context, MessegesActivity.class);
                    intent.putExtra("name", item.name);
                    intent.putExtra("pack", packageName);
                    context.startActivity(intent);
                    try {
                        new MarkReadTask(UsersAdapter.this).execute();
                        holder.unreadView.setVisibility(View.GONE);
                    }catch (Exception e){}
                    Log.d("usersadapterlog", "list no error");
                }
            });
            // unread comes from UserItem, which is true for any nonzero value given to its
            // constructor.
            if(item.unread) {
                holder.unreadView.setVisibility(View.VISIBLE);
                Log.d("usersadapterlog","msg unread");
            }else {
                // A recycled row may still show the badge of an unread user.
                holder.unreadView.setVisibility(View.GONE);
                Log.d("usersadapterlog","msg read");
            }
        }catch (Exception e){
            Log.d("usersadapterlog","error bind "+e.getMessage());
        }
    }



    @Override
    public int getItemCount() {
        // One row per UserItem; no extra rows are added for other view types.
        return items.size();
    }
}
