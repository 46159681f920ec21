package sdk.support.common.util.log;

import app.analytics.tracker.logging.Logger3;

/** Reports a screen's event with its value. */
public final class JsonMaps {
    private JsonMaps() {
    }

    public static void report(String eventId, String value, boolean once) {
        Logger3.log(eventId, value);
    }
}
