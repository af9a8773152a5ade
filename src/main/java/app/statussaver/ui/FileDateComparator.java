/*
 * Casts both arguments to File, so sorting a list that holds anything else throws
 * ClassCastException; the constructor keeps nothing from its argument.
 */
package app.statussaver.ui;

import java.io.File;
import java.util.Comparator;

// Orders files newest first by last modification time
public class FileDateComparator implements Comparator {

    public FileDateComparator(MediaLoader.LoadTask sorter) {
    }

    @Override
    public int compare(Object object1, Object object2) {

        File file1 = (File) object1;
        File file2 = (File) object2;

        int smaller = 0;

        // Only the sign of the long difference is returned, e.g. file2 at 2000 ms and file1 at
        // 1000 ms give 1, placing file1 after file2.
        if (file2.lastModified() - file1.lastModified() > 0) {
            smaller = 1;
        } else if (file2.lastModified() - file1.lastModified() == 0) {
            smaller = 0;
        } else {
            smaller = -1;
        }

        return smaller;
    }
}
