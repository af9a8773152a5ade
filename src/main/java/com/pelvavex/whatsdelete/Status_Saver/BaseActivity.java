/*
 * Base activity for the status screens, with shared helpers. loadImage loads a path into an
 * ImageView through Glide, and showMessage wraps CustomToast. shareOnWhatsapp builds a send intent
 * around a FileProvider content URI, and saveFile streams a copy into a folder and reports the
 * outcome through showMessage.
 */
package com.pelvavex.whatsdelete.Status_Saver;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.pelvavex.whatsdelete.R;

import app.gallery.CustomToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shared by the gallery status screens: image loading, messages, WhatsApp sharing and saving a
 * status file into a folder.
 */
public class BaseActivity extends AppCompatActivity {

    public static void loadImage(Context context, ImageView imageView, String path) {
        Glide.with(context).load(path).into(imageView);
    }

    public void showMessage(String message) {
        CustomToast toast = new CustomToast(this);
        toast.showMessage(message);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Sends the file to WhatsApp through the "<package>.provider" FileProvider.
     */
    public void shareOnWhatsapp(String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Only a path ending in ".mp4" is sent as video; every other path, including other video
        // formats, is sent as an image.
        intent.setType(path.endsWith(".mp4") ? "video/*" : "image/*");
        // setPackage limits the intent to that single package; if the package is not installed,
        // startActivity throws ActivityNotFoundException, which this method does not catch.
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.whatsapp_share));
        // getUriForFile throws IllegalArgumentException for a file outside the provider's
        // configured paths. The read-grant flag below lets the receiving app open the URI.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    /**
     * Copies the file at path into dir under its own name and tells the user where it went.
     */
    public void saveFile(String dir, String path) {
        File source = new File(path);
        // The target keeps the source name, so a file with that name already in dir is
        // overwritten; dir must already exist.
        File target = new File(dir, source.getName());
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read signals end of file.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            showMessage("Saved to " + target.getPath());
        } catch (Exception e) {
            showMessage("Could not save the file");
        }
    }
}
