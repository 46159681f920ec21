package adsdk.core.base.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Decodes a config file's text, which is kept in Base64; "" when the text is not Base64. */
public final class ConfigDecoder {
    private ConfigDecoder() {
    }

    public static String decode(String text) {
        try {
            return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
