package app.flags.store;

import java.util.HashMap;

/** Types of the ad-event counter. */
public final class NativeAdView {
    private NativeAdView() {
    }

    /** Told of each key event that the counter forwards. */
    public interface EventListener {
        void onEvent(String eventId, HashMap<String, String> params);
    }
}
