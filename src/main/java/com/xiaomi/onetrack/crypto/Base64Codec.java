package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.xiaomi.onetrack.util.ConfigStore;

import java.security.SecureRandom;

/** Base64 on one line (the file cache keeps one record a line), and the key of the local event cache. */
public final class Base64Codec {
    private static final int KEY_LENGTH = 16;

    private Base64Codec() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }

    /** 16 random bytes, made once for this install and kept, so that what was cached stays readable. */
    public static synchronized byte[] getKeyBytes() {
        String stored = ConfigStore.getString("cache_key");
        if (!stored.isEmpty()) {
            return decode(stored);
        }
        byte[] key = new byte[KEY_LENGTH];
        new SecureRandom().nextBytes(key);
        ConfigStore.putString("cache_key", encode(key));
        return key;
    }
}
