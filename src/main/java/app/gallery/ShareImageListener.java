/*
 * Sends the image at a fixed adapter position to whichever app the user picks, with a share text
 * attached, after offering an interstitial ad.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.pelvavex.whatsdelete.MyApplication;
import com.pelvavex.whatsdelete.R;

import java.io.File;

public class ShareImageListener implements View.OnClickListener {
    public final ImagesAdapter.ImageHolder holder;
    public final int position;

    public ShareImageListener(ImagesAdapter.ImageHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        MyApplication.showInterstitialIfReady();



                File imageFile = new File(holder.adapter.items.get(position).path);
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, this.holder.adapter.context.getResources().getString(R.string.whatsapp_share));
                // The file is exposed as a content URI through the FileProvider whose authority is
                // the package name plus .provider. That provider must be declared and must cover
                // the file's folder, or getUriForFile throws IllegalArgumentException.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this.holder.adapter.context, this.holder.adapter.context.getPackageName() + ".provider", imageFile));
                this.holder.adapter.context.startActivity(Intent.createChooser(shareIntent, "Share Video..."));
            }
        }
