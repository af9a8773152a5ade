/*
 * Serializable holder for one status file's path, so it can be carried in Intent extras.
 */
package app.gallery;

import java.io.Serializable;

public class StatusItem implements Serializable {

    public String path;
}
