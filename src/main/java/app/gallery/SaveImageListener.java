/*
 * Copies the image at a fixed adapter position into an Images folder, named after the app, under
 * external storage. The copy goes through the adapter's saveImage, after an interstitial ad is
 * offered.
 */
package app.gallery;

import android.os.Environment;
import android.view.View;

import com.pelvavex.whatsdelete.MyApplication;
import com.pelvavex.whatsdelete.R;

import java.io.File;

public class SaveImageListener implements View.OnClickListener {
    public final ImagesAdapter.ImageHolder holder;
    public final int position;

    public SaveImageListener(ImagesAdapter.ImageHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        MyApplication.showInterstitialIfReady();

        String imagePath = this.holder.adapter.items.get(position).path;
        // For example, with app_name Tools the destination is the external storage root followed
        // by /Tools/Images/, always ending in a slash.
        String destination = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + this.holder.adapter.context.getResources().getString(R.string.app_name) + "/" + "Images" + "/";

        File mFile = new File(destination);
        if ((mFile.isDirectory()) || (mFile.exists())) {

            this.holder.adapter.saveImage(destination, imagePath);
        } else {
            // If the folder is missing and mkdirs fails, the save is skipped without any message.
            if (mFile.mkdirs()) {
                this.holder.adapter.saveImage(destination, imagePath);
            }
        }
    }
}
