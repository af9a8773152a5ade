/*
 * Shares the video at a fixed adapter position with WhatsApp, first checking through the
 * PackageManager whether com.whatsapp is installed. When it is, the file is wrapped in a
 * FileProvider content URI and sent with the app's share text via an ACTION_SEND intent restricted
 * to that package. Otherwise a short toast asks the user to install the app first.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.pelvavex.whatsdelete.R;

import java.io.File;

public class ShareWhatsAppListener implements View.OnClickListener {
    public final VideosAdapter.VideoViewHolder holder;
    public final int position;

    public ShareWhatsAppListener(VideosAdapter.VideoViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        boolean isWhatsAppInstalled;
        try {
            // getApplicationInfo throws NameNotFoundException for a missing package, so reaching
            // the next line means WhatsApp is present; the returned info itself is unused.
            holder.adapter.context.getPackageManager().getApplicationInfo("com.whatsapp", 0);
            isWhatsAppInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isWhatsAppInstalled = false;

        }
        if (isWhatsAppInstalled) {
            File file = new File(holder.adapter.items.get(position).path);
            Intent whatsappIntent = new Intent();
            whatsappIntent.setAction(Intent.ACTION_SEND);
            whatsappIntent.setType("video/*");
            whatsappIntent.setPackage("com.whatsapp");
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, holder.adapter.context.getResources().getString(R.string.whatsapp_share));
            // Uses the same authority scheme as the other share listener: the package name plus
            // ".provider".
            Uri videoURI = FileProvider.getUriForFile(holder.adapter.context, holder.adapter.context.getPackageName() + ".provider", file);
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
            holder.adapter.context.startActivity(Intent.createChooser(whatsappIntent, "Share Video..."));
        } else {
            Toast.makeText(holder.adapter.context, holder.adapter.context.getResources().getString(R.string.install_app_first), Toast.LENGTH_SHORT).show();
        }
    }

}
