/*
 * Opens the video at the listener's fixed adapter position in DisplayActivity, passing a "Videos"
 * flag and that entry from the adapter's videos list as extras.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import com.pelvavex.whatsdelete.Status_Saver.DisplayActivity;

public class OpenVideoListener implements View.OnClickListener {
    public final VideosAdapter.VideoViewHolder holder;
    public final int position;

    public OpenVideoListener(VideosAdapter.VideoViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The index is the one captured at construction, not the holder's current position.
        Intent i = new Intent(holder.adapter.context, DisplayActivity.class);
        i.putExtra("flag", "Videos");
        i.putExtra("videos", holder.adapter.videos.get(position));
        holder.adapter.context.startActivity(i);
    }
}
