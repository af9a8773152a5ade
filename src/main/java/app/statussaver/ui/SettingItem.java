/*
 * Data for one settings row, read by SettingsAdapter: the label, the initial switch state and the
 * icon resource id.
 */
package app.statussaver.ui;

public class SettingItem {
    public String title;
    public boolean checked;
    public int iconResId;

    public SettingItem(String title, boolean checked, int iconResId) {
        this.title = title;
        this.checked = checked;
        this.iconResId = iconResId;
    }
}
