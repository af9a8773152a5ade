/*
 * Copies the video at a fixed adapter position into a Videos folder named after the app under
 * external storage. It creates that folder first when it is absent, then hands the copy to the
 * adapter's saveVideo.
 */
package app.gallery;

import android.os.Environment;
import android.view.View;

import com.pelvavex.whatsdelete.R;

import java.io.File;

public class SaveVideoListener implements View.OnClickListener {
    public final VideosAdapter.VideoViewHolder holder;
    public final int position;

    public SaveVideoListener(VideosAdapter.VideoViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String source = holder.adapter.items.get(position).path;
        String destination = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + holder.adapter.context.getResources().getString(R.string.app_name) + "/Videos/";
        File file = new File(destination);
        if (file.isDirectory() || file.exists()) {
            holder.adapter.saveVideo(destination, source);
        } else {
            // When mkdirs returns false the click does nothing, so saveVideo is only reached once
            // the folder exists.
            if (file.mkdirs()) {
                holder.adapter.saveVideo(destination, source);
            }
        }
    }

}
