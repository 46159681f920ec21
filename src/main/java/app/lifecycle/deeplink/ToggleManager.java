/*
 * A lazily created singleton that relays an on/off state to a single registered
 * OnStateChangeListener.
 */
package app.lifecycle.deeplink;

import hidden.StringDecoder;

public class ToggleManager {
    public static ToggleManager instance;
    public OnStateChangeListener listener;

    public ToggleManager() {
        // The decoded value is not used.
        StringDecoder.decode(new byte[]{}, 46);
        listener = null;
    }

    public static ToggleManager getInstance() {
        if (instance == null) {
            instance = new ToggleManager();
        }
        return instance;
    }

    public void dispatchState(boolean isOn) {
        // Requires setListener to be called first. The listener starts as null, so calling this
        // earlier throws NullPointerException.
        listener.onStateChanged(isOn);
    }

    public void setListener(OnStateChangeListener listener) {
        // Only one listener is kept, and each call replaces the previous one.
        this.listener = listener;
    }

    public interface OnStateChangeListener {
        void onStateChanged(boolean isOn);
    }
}
