/*
 * Callback interface that hands a PayKeys object to its implementer's onTime.
 */
package app.callback;

public interface TimeCallback {
    void onTime(PayKeys keys);
}
