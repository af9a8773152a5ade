/*
 * Callback that hands a single selected string value to its implementer.
 */
package app.statussaver.ui;

public interface StringCallback {
    public void onSelected(String val);
}
