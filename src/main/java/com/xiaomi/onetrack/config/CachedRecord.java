/*
 * Holds one row read back from the config store: a key, a sample rate worked out from the extras
 * JSON, a timestamp, the raw content and the extras object, with a toString that joins them all
 * into one line of text.
 */
package com.xiaomi.onetrack.config;

import org.json.JSONObject;

import hidden.NativeAdView;
import hidden.StringDecoder;

public class CachedRecord {
    public String content;
    public JSONObject extras;
    public String key;
    /**
     * Filled by QueryRecordTask from ConfigManager.parseSampleRate applied to extras, not read
     * from a column of its own.
     */
    public long sampleRate;
    public long timestamp;

    @Override
    public String toString() {
        // Each field follows a piece of text from StringDecoder or NativeAdView; key, content and
        // extras get a closing quote, and a final '}' ends the string.
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[0], 134));
        sb.append(this.key);
        sb.append('\'');
        sb.append(StringDecoder.decode(new byte[0], 54));
        sb.append(this.sampleRate);
        sb.append(NativeAdView.decode(new byte[0], 36));
        sb.append(this.timestamp);
        sb.append(StringDecoder.decode(new byte[0], 226));
        sb.append(this.content);
        sb.append('\'');
        sb.append(NativeAdView.decode(new byte[0], 231));
        sb.append(this.extras);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
