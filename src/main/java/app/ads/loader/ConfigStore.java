/*
 * Holds key-value settings parsed from a cached payload and serves them by decoded key, returning
 * empty strings for absent keys or before any load.
 */
package app.ads.loader;

import app.ads.loader.parse.KeyValueParser;
import hidden.StringDecoder;
import hidden.StringDecoder2;
import java.util.HashMap;

public class ConfigStore {
    public HashMap<String, String> values = null;

    public ConfigStore() {}

    public String getServerUrl() {
        return getOrEmpty(StringDecoder.decode(new byte[]{}, 109));
    }

    public String getApiKey() {
        return getOrEmpty(StringDecoder2.decode(new byte[]{}, 173));
    }

    // Keeps the parsed map only if it contains the required key.
    public boolean loadCache(String payload) {
        // On rejection the previously held map stays in place.
        HashMap<String, String> data = KeyValueParser.parse(payload);
        if (data.containsKey(StringDecoder2.decode(new byte[]{}, 34))) {
            this.values = data;
            return true;
        }
        return false;
    }

    public String getOrEmpty(String key) {
        HashMap<String, String> data = this.values;
        // A key mapped to null also yields an empty string.
        String value = data != null ? data.get(key) : null;
        return value == null ? "" : value;
    }
}
