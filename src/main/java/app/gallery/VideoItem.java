/*
 * Serializable holder for a video file's path, with no other state.
 */
package app.gallery;

import java.io.Serializable;

public class VideoItem implements Serializable {

    public String path;
}
