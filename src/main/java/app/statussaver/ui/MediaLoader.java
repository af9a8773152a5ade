/*
 * Holds the background task that reads status images for ImagesFragment and hands them back on the
 * main thread.
 */
package app.statussaver.ui;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.gallery.ImagesFragment;
import app.gallery.StatusItem;

/**
 * Loads the gallery's status images off the main thread.
 */
public class MediaLoader {

    /**
     * Lists the images of WhatsApp's ".Statuses" folder, newest first, and hands them to the
     * fragment.
     */
    public static class LoadTask extends AsyncTask<Void, Void, ArrayList<StatusItem>> {
        public final ImagesFragment fragment;

        public LoadTask(ImagesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        protected ArrayList<StatusItem> doInBackground(Void... voids) {
            ArrayList<StatusItem> images = new ArrayList<>();
            // The fixed WhatsApp status folder under external storage root.
            File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses/");
            File[] files = folder.listFiles();
            // A missing or unreadable folder gives an empty list, which makes the fragment show
            // its error view.
            if (files == null) {
                return images;
            }
            // Sorting happens before filtering, so the kept images keep the comparator's order.
            Arrays.sort(files, new FileDateComparator(this));
            for (File file : files) {
                String name = file.getName();
                // The extension test is case sensitive, so a name such as "A.JPG" is skipped.
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                    StatusItem item = new StatusItem();
                    item.path = file.getAbsolutePath();
                    images.add(item);
                }
            }
            return images;
        }

        @Override
        protected void onPostExecute(ArrayList<StatusItem> images) {
            // onPostExecute runs on the main thread, so showImages can update the views directly.
            fragment.showImages(images);
        }
    }
}
