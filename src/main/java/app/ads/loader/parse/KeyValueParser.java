package app.ads.loader.parse;

import java.util.HashMap;

/** Parses "key=value" pairs, one a line or joined by '&'; a pair without '=' is skipped. Never null. */
public final class KeyValueParser {
    private KeyValueParser() {
    }

    public static HashMap<String, String> parse(String payload) {
        HashMap<String, String> values = new HashMap<>();
        if (payload == null) {
            return values;
        }
        for (String pair : payload.split("[&\n]")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                values.put(pair.substring(0, equals).trim(), pair.substring(equals + 1).trim());
            }
        }
        return values;
    }
}
