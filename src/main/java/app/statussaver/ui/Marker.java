/*
 * Empty class with no members; NotificationSender's constructor takes one and ignores it.
 */
package app.statussaver.ui;

public class Marker {
}
