/*
 * Shares the video at a fixed adapter position through an ACTION_SEND intent. The file is exposed
 * as a FileProvider content URI and sent with the app's share text.
 */
package app.gallery;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.pelvavex.whatsdelete.R;

import java.io.File;

public class ShareVideoListener implements View.OnClickListener {
    public final VideosAdapter.VideoViewHolder holder;
    public final int position;

    public ShareVideoListener(VideosAdapter.VideoViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        File file = new File(holder.adapter.items.get(position).path);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        // setPackage limits the intent to com.whatsapp, so the chooser offers only that app's
        // targets.
        shareIntent.setPackage("com.whatsapp");
        shareIntent.putExtra(Intent.EXTRA_TEXT, holder.adapter.context.getResources().getString(R.string.whatsapp_share));
        // The authority is the package name plus ".provider" and must match a configured
        // FileProvider, otherwise getUriForFile throws.
        Uri videoURI = FileProvider.getUriForFile(holder.adapter.context, holder.adapter.context.getPackageName() + ".provider", file);
        shareIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
        holder.adapter.context.startActivity(Intent.createChooser(shareIntent, "Share Video..."));
    }

}
