/*
 * Holds a menu entry's label text and icon drawable resource id.
 */
package app.model;

public class MenuOption {
    public String label;
    public int iconRes;

    public MenuOption(String label, int iconRes) {
        this.label = label;
        this.iconRes = iconRes;
    }
}
