/*
 * Binds status videos into grid rows with four action buttons, over a list held by reference.
 * Thumbnails come ready-made as bitmaps on each StatusItem2. The videos view maps the same items
 * to VideoItem objects on demand. Listeners are rebuilt at each bind from the holder and position,
 * and saveVideo passes the copy to the host screen, which must be a BaseActivity.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavex.whatsdelete.R;
import com.pelvavex.whatsdelete.Status_Saver.BaseActivity;

import java.util.AbstractList;
import java.util.List;

/**
 * Grid rows of status videos, each with open, save, share and WhatsApp buttons.
 */
public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.VideoViewHolder> {
    public Context context;
    /**
     * Shared with the caller by reference, so the caller's changes show up here and in videos.
     */
    public List<StatusItem2> items;
    /**
     * The items as the VideoItem extras DisplayActivity reads, always in step with items.
     */
    public List<VideoItem> videos = new AbstractList<VideoItem>() {
        @Override
        public VideoItem get(int index) {
            // A new VideoItem is built on every get and only its path is set, so reading an index
            // twice gives two different objects.
            VideoItem video = new VideoItem();
            video.path = items.get(index).path;
            return video;
        }

        @Override
        public int size() {
            return items.size();
        }
    };

    public VideosAdapter(Context context, List<StatusItem2> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(this, LayoutInflater.from(context).inflate(R.layout.item_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        // The bitmap is taken as it is; no decoding happens during bind.
        holder.thumbnail.setImageBitmap(items.get(position).thumbnail);
        // Fresh listeners at every bind keep a recycled row tied to its current position.
        holder.open.setOnClickListener(new OpenVideoListener(holder, position));
        holder.save.setOnClickListener(new SaveVideoListener(holder, position));
        holder.share.setOnClickListener(new ShareVideoListener(holder, position));
        holder.whatsapp.setOnClickListener(new ShareWhatsAppListener(holder, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies the video into the folder; the screen is a BaseActivity.
     */
    public void saveVideo(String destination, String source) {
        ((BaseActivity) context).saveFile(destination, source);
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Lets the listeners reach saveVideo, items and videos.
         */
        public VideosAdapter adapter;
        public ImageView thumbnail, open, save, share, whatsapp;

        public VideoViewHolder(VideosAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            thumbnail = itemView.findViewById(R.id.item_thumbnail);
            open = itemView.findViewById(R.id.item_open);
            save = itemView.findViewById(R.id.item_save);
            share = itemView.findViewById(R.id.item_share);
            whatsapp = itemView.findViewById(R.id.item_whatsapp);
        }
    }
}
