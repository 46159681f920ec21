package app.flags.store;

import java.util.HashMap;

/** Told of each key event that the ad-event counter forwards. */
public interface KeyEventListener {
    void onEvent(String eventId, HashMap<String, String> params);
}
