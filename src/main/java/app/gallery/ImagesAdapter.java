/*
 * Binds status image paths into grid rows with four action buttons. The list is held by reference,
 * so the owner refills it in place and calls notifyDataSetChanged. Each bind loads the thumbnail
 * through BaseActivity.loadImage and attaches four listeners built from the holder and position.
 * saveImage passes the copy to the host screen, which must be a BaseActivity for the cast to
 * succeed.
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

import java.util.List;

/**
 * Grid rows of status images, each with open, save, share and WhatsApp buttons.
 */
public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.ImageHolder> {
    public Context context;
    /**
     * The same list object the owning fragment refills, not a copy.
     */
    public List<StatusItem> items;

    public ImagesAdapter(Context context, List<StatusItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(this, LayoutInflater.from(context).inflate(R.layout.item_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        BaseActivity.loadImage(context, holder.thumbnail, items.get(position).path);
        // New listeners are attached at every bind, so a recycled row acts on its current position
        // rather than an old one.
        holder.open.setOnClickListener(new OpenImageListener(holder, position));
        holder.save.setOnClickListener(new SaveImageListener(holder, position));
        holder.share.setOnClickListener(new ShareImageListener(holder, position));
        holder.whatsapp.setOnClickListener(new WhatsAppShareListener(holder, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies the image into the folder; the screen is a BaseActivity.
     */
    public void saveImage(String destination, String imagePath) {
        ((BaseActivity) context).saveFile(destination, imagePath);
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        /**
         * The back reference gives the listeners access to the adapter's saveImage and items.
         */
        public ImagesAdapter adapter;
        public ImageView thumbnail, open, save, share, whatsapp;

        public ImageHolder(ImagesAdapter adapter, View itemView) {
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
