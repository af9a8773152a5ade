/*
 * A plain holder for one status file's display data and its selection flag. All fields are public
 * and mutable and are set by the constructor or by direct assignment.
 */
package app.statussaver.ui;

import java.io.File;

/**
 * One status file of the saver grid: type is "image" or "video", size the text shown under it.
 */
public class StatusItem {
    public String name;
    public String type;
    public String size;
    public File file;
    public boolean selected;

    public StatusItem(String name, String type, String size, File file, boolean selected) {
        this.name = name;
        this.type = type;
        this.size = size;
        this.file = file;
        this.selected = selected;
    }
}
