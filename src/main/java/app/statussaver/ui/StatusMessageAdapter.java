/*
 * Shows a list of StringPair rows, each either a message or an ad slot. A pair whose second value
 * is "ad" becomes type 1, a square banner holding a freshly loaded Facebook AdView; every other
 * pair becomes type 2, showing first as the message and second as the time. Tapping a message
 * shows a hint toast for the photo and marker rows and copies any other text to the clipboard.
 */
package app.statussaver.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.pelvavex.whatsdelete.R;

import java.util.List;

public class StatusMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * first is the message text; second is its time or the marker "ad".
     */
    public List<StringPair> items;

    public StatusMessageAdapter(Context context, List<StringPair> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2 inflates msg_layout; every other type, in practice 1, inflates square_banner.
        if (viewType == 2) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View messageLayout = inflater.inflate(R.layout.msg_layout, parent, false);
            return new MessageViewHolder(messageLayout);
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            View banner = inflater.inflate(R.layout.square_banner, parent, false);
            return new StatusMessageAdapter.AdViewHolder(banner);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // A null second value throws here, since equals is called on it.
        if (items.get(position).second.equals("ad"))
            return 1;
        else return 2;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == 1) {
            StatusMessageAdapter.AdViewHolder viewHolder = (StatusMessageAdapter.AdViewHolder) holder;
            LinearLayout bannerContainer = viewHolder.bannerContainer;

            Log.d("homeadlog", "started");
            // A new AdView is built and added to the container on every bind of an ad row.
            AdView adView = new AdView(context, "YOUR_PLACEMENT_ID",
                    com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
            bannerContainer.addView(adView);
            adView.loadAd();
            adView.setAdListener(new HomeAdListener(this));
        } else if (itemViewType == 2) {
            try {
                final MessageViewHolder messageHolder = (MessageViewHolder) holder;
                // Read once at bind time; the click listener uses this item, not the holder's
                // current position.
                StringPair item = items.get(position);
                messageHolder.messageText.setText(item.first);
                messageHolder.timeText.setText(item.second);
                messageHolder.messageContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Photo rows and the marker row only show a hint; all other rows are
                        // copied.
                        if (messageHolder.messageText.getText().equals("📷 Photo")) {
                            try {
                                Toast.makeText(context,
                                        "Check deleted Images Tab on home screen",
                                        Toast.LENGTH_SHORT).show();
                            } catch (Exception error) {
                            }
                        } else if (item.first.equals("👆 deleted msg above this line")) {
                            Toast.makeText(context,
                                    "Check deleted msg above this line",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                ClipboardManager clipboard = (ClipboardManager)
                                        context.getSystemService(Context.CLIPBOARD_SERVICE);
                                // Copies first as plain text labeled "msg"; a failure is
                                // swallowed, so no toast appears.
                                ClipData clip = ClipData.newPlainText("msg", item.first);
                                clipboard.setPrimaryClip(clip);
                                Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
                            } catch (Exception error) {
                            }
                        }
                    }
                });
            } catch (Exception e) {
            }
        }
    }


    /**
     * Holds the container from square_banner that receives the AdView.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout bannerContainer;

        public AdViewHolder(View itemView) {
            super(itemView);
            bannerContainer = itemView.findViewById(R.id.banner_container);
        }
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView messageText;
        public TextView timeText;
        public LinearLayout messageContainer;

        /**
         * Private, but still callable from onCreateViewHolder because the holder is an inner class
         * of the adapter.
         */
        private MessageViewHolder(View itemView) {
            super(itemView);
            messageText = itemView.findViewById(R.id.msg);
            timeText = itemView.findViewById(R.id.time);
            messageContainer = itemView.findViewById(R.id.msg_parent);

        }
    }
}
