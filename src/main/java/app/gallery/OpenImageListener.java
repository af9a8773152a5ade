/*
 * Opens DisplayActivity for the image at a fixed adapter position, after offering an interstitial
 * ad.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import com.pelvavex.whatsdelete.MyApplication;
import com.pelvavex.whatsdelete.Status_Saver.DisplayActivity;

public class OpenImageListener implements View.OnClickListener {
    public final ImagesAdapter.ImageHolder holder;
    public final int position;

    public OpenImageListener(ImagesAdapter.ImageHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        MyApplication.showInterstitialIfReady();

        Intent openImage = new Intent(this.holder.adapter.context, DisplayActivity.class);
        openImage.putExtra("flag", "Images");
        // The item object itself goes into the images extra, next to flag set to Images. position
        // was fixed when the listener was created, so it must still index the adapter's items list
        // at click time.
        openImage.putExtra("images", this.holder.adapter.items.get(position));
        this.holder.adapter.context.startActivity(openImage);
    }
}
