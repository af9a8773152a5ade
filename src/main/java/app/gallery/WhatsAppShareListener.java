/*
 * Shares the image at a fixed adapter position directly with WhatsApp, after offering an
 * interstitial ad. It first checks that the com.whatsapp package is installed, then builds a send
 * intent restricted to that package. If the package is absent, the hosting activity shows a
 * message instead.
 */
package app.gallery;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.FileProvider;

import com.pelvavex.whatsdelete.MyApplication;
import com.pelvavex.whatsdelete.R;
import com.pelvavex.whatsdelete.Status_Saver.BaseActivity;

import java.io.File;

public class WhatsAppShareListener implements View.OnClickListener {
    public final ImagesAdapter.ImageHolder holder;
    public final int position;

    public WhatsAppShareListener(ImagesAdapter.ImageHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        MyApplication.showInterstitialIfReady();

        File imageFile;
        Intent whatsAppIntent;
        boolean appInstalled;
        Context context = this.holder.adapter.context;

        try {

            // getApplicationInfo throws NameNotFoundException when the package is not installed,
            // which sets appInstalled to false.
            context.getPackageManager().getApplicationInfo("com.whatsapp", 0);
            appInstalled= true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled= false;
        }
        if (appInstalled) {
            imageFile = new File(holder.adapter.items.get(position).path);
            whatsAppIntent = new Intent();
            whatsAppIntent.setAction(Intent.ACTION_SEND);
            whatsAppIntent.setType("image/*");
            // setPackage limits delivery to WhatsApp, so the chooser can only offer that app.
            whatsAppIntent.setPackage("com.whatsapp");
            whatsAppIntent.putExtra(Intent.EXTRA_TEXT, this.holder.adapter.context.getResources().getString(R.string.whatsapp_share));
            // The content URI comes from the same package-name-plus-.provider FileProvider, which
            // must cover the image's folder.
            whatsAppIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this.holder.adapter.context, this.holder.adapter.context.getPackageName() + ".provider", imageFile));

            this.holder.adapter.context.startActivity(Intent.createChooser(whatsAppIntent, "Share Video..."));
        } else {
            // The context must be a BaseActivity, or the cast below throws ClassCastException. The
            // message text comes from the error_network_no_internet string.
            context = this.holder.adapter.context;
            ((BaseActivity) (context)).showMessage(context.getResources().getString(R.string.error_network_no_internet));
        }
    }
}
