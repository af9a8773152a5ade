/*
 * Plain holder for a status item's title, file path and thumbnail bitmap.
 */
package app.gallery;

import android.graphics.Bitmap;

public class StatusItem2 {
    public String title;
    public String path;
    public Bitmap thumbnail;
}
