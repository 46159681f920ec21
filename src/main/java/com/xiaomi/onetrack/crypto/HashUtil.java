/*
 * Computes message digests of strings or byte arrays and renders them as hex text. Each digest
 * call builds a fresh MessageDigest through getDigest, so no digest state is shared between calls
 * or threads. String inputs become bytes in a decoded charset through toBytes, and the digest
 * bytes become lowercase hex through toHex and encodeHex. digestHex instead formats the digest as
 * a positive BigInteger and returns "" when anything fails.
 */
package com.xiaomi.onetrack.crypto;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import hidden.StringDecoder;
import hidden.NativeAdView;

public class HashUtil {
    private static final String label = StringDecoder.decode(new byte[]{}, 19);
    private static final char[] hexLowerDigits = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static final char[] hexUpperDigits = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Rethrows a missing algorithm as an unchecked RuntimeException carrying only the message, so
     * callers need no throws clause.
     */
    public static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Null and empty strings both return "" without hashing. Other strings are encoded with the
     * platform default charset, so results can differ across charsets.
     */
    public static String hashHex(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        return digestHex(data.getBytes());
    }

    /**
     * Stays "" for null input or for any exception, which is logged rather than thrown.
     */
    public static String digestHex(byte[] data) {
        String result = "";
        if (data != null) {
            try {
                MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 166));
                digest.update(data);
                // Signum 1 makes the digest read as a positive number, so a high first bit never
                // yields a minus sign. The BigInteger holds no leading zero bytes, so only the
                // format pattern decides whether leading zero digits appear.
                BigInteger bigInteger = new BigInteger(1, digest.digest());
                result = String.format(NativeAdView.decode(new byte[]{}, 26), bigInteger);
            } catch (Exception e) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 178), NativeAdView.decode(new byte[]{}, 203) + e);
            }
        }
        // Lowercased regardless of the digit case the format pattern produces.
        return result.toLowerCase();
    }

    /**
     * Returns null both for null input and for an unsupported charset name, and passes that null
     * on to the digest call.
     */
    private static byte[] toBytes(String input, String src) {
        if (input == null) return null;
        try {
            return input.getBytes(src);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Every hex wrapper passes true, so all of them produce lowercase digits.
     */
    public static String tertiaryDigestHex(String data) {
        return toHex(tertiaryDigest(data), true);
    }

    public static String primaryDigestHex(byte[] data) {
        return toHex(primaryDigest(data), true);
    }

    public static String secondaryDigestHex(byte[] data) {
        return toHex(secondaryDigest(data), true);
    }

    public static String primaryDigestHex(String data) {
        return toHex(primaryDigest(data), true);
    }

    public static String secondaryDigestHex(String data) {
        return toHex(secondaryDigest(data), true);
    }

    public static byte[] tertiaryDigest(String input) {
        return getTertiaryDigest().digest(toBytes(input,
                StringDecoder.decode(new byte[]{}, 157)));
    }

    public static byte[] primaryDigest(String input) {
        return getPrimaryDigest().digest(toBytes(input,
                NativeAdView.decode(new byte[]{}, 239)));
    }

    public static byte[] secondaryDigest(String input) {
        return getSecondaryDigest().digest(toBytes(input,
                NativeAdView.decode(new byte[]{}, 204)));
    }

    public static byte[] secondaryDigest(byte[] input) {
        return getSecondaryDigest().digest(input);
    }

    public static byte[] primaryDigest(byte[] input) {
        return getPrimaryDigest().digest(input);
    }

    public static String toHex(byte[] digest, boolean lowerCase) {
        return new String(encodeHex(digest, lowerCase ? hexLowerDigits : hexUpperDigits));
    }

    /**
     * Two characters per byte, high nibble first, so the output length is twice data.length; data
     * must be non-null. Example: byte 0xA7 (-89) sign-extends to 0xFFFFFFA7, 0xF0 masking gives
     * 0xA0, and shifting by 4 gives 10, which is 'a'. 0x0F masking gives 7, so the pair is "a7".
     * Masking before the shift keeps the sign bits out of the index.
     */
    private static char[] encodeHex(byte[] data, char[] toDigits) {
        int dataSize = data.length;
        char[] out = new char[dataSize << 1];
        int i = 0;
        int j = 0;
        while (i < dataSize) {
            out[j++] = toDigits[(0xF0 & data[i]) >>> 4];
            out[j++] = toDigits[0x0F & data[i]];
            i++;
        }
        return out;
    }

    /**
     * A new instance is made on each call, so callers never share an unfinished digest.
     */
    private static MessageDigest getTertiaryDigest() {
        return getDigest(StringDecoder.decode(new byte[]{}, 241));
    }

    private static MessageDigest getPrimaryDigest() {
        return getDigest(NativeAdView.decode(new byte[]{}, 159));
    }

    private static MessageDigest getSecondaryDigest() {
        return getDigest(StringDecoder.decode(new byte[]{}, 29));
    }
}
