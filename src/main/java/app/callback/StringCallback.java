/*
 * Callback contract for handing a single String value back to a caller.
 */
package app.callback;

public interface StringCallback {
    void deliver(String data);
}
