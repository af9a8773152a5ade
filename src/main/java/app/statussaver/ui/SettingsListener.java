/*
 * A single callback that passes a string action to whatever implements it.
 */
package app.statussaver.ui;

/**
 * Receives one action or selection from a fragment or adapter (its host activity implements it).
 */
public interface SettingsListener {
    void onAction(String action);
}
