/*
 * Provides symmetric encryption helpers built on one shared KeyGenerator and on per-call Cipher
 * instances created from raw key bytes. Encryption runs text through encryptText and encrypt, then
 * formats the output as hex or as URL-safe Base64. Decryption reverses this: hexToBytes or Base64
 * decoding, then decryptWithKey, then conversion back to text. Text and key strings are converted
 * with the platform default charset. Failures are logged and returned as null rather than thrown,
 * except for input-parsing errors raised before decryption. sortCharsAndHash mixes text with
 * KeyStoreCipher.deviceDefault before hashing it with HashUtil.
 */
package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.xiaomi.onetrack.util.IOUtils;
import com.xiaomi.onetrack.util.Logger2;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import hidden.StringDecoder;
import hidden.NativeAdView;

public class AesCipher {
    /**
     * Set once in the static block and shared by every generateKey call; it stays null if setup
     * throws.
     */
    private static KeyGenerator keyGenerator;

    static {
        try {
            keyGenerator = KeyGenerator.getInstance(NativeAdView.decode(new byte[]{}, 253));
            // Keys produced by this generator are 128 bits long.
            keyGenerator.init(128);
        } catch (Exception e) {
            Logger2.log(Logger2.tag(NativeAdView.decode(new byte[]{}, 25)), StringDecoder.decode(new byte[]{}, 147), e);
        }
    }

    private static final String reservedValue = NativeAdView.decode(new byte[]{}, 49);
    private static final String spareValue = NativeAdView.decode(new byte[]{}, 62);
    private static final String extraValue = StringDecoder.decode(new byte[]{}, 29);

    public static byte[] generateKey() {
        // Each call returns fresh random raw key bytes. It throws NullPointerException if the
        // static setup failed.
        return keyGenerator.generateKey().getEncoded();
    }

    /**
     * A new key spec and Cipher are built on each call, so no cipher state is shared between
     * calls. Any failure, such as an unacceptable key length, is logged and yields null.
     */
    public static byte[] encrypt(byte[] content, byte[] keyBytes) {
        try {
            SecretKeySpec key = new SecretKeySpec(keyBytes, NativeAdView.decode(new byte[]{}, 53));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 41));
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(content);
        } catch (Exception e) {
            Logger2.log(Logger2.tag(StringDecoder.decode(new byte[]{}, 0)), StringDecoder.decode(new byte[]{}, 118), e);
            return null;
        }
    }

    private static byte[] encryptText(String text, String key) {
        // The key string's byte length must be accepted by the cipher; for example, 16 ASCII
        // characters give 16 key bytes, while other lengths may make encrypt return null.
        return encrypt(text.getBytes(), key.getBytes());
    }

    public static String encryptToHex(String text, String key) {
        return IOUtils.toHex(encryptText(text, key));
    }

    public static String encryptToBase64(String text, String key) {
        byte[] data = encryptText(text, key);
        // URL_SAFE uses '-' and '_' in place of '+' and '/', and NO_WRAP omits line breaks;
        // decryptFromBase64 decodes with the same flags.
        return data != null ? Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP) : null;
    }

    /**
     * A null input gives null, so a null key makes the SecretKeySpec constructor throw inside
     * decryptWithKey's catch, which then returns null.
     */
    private static byte[] toBytes(String text) {
        if (text != null) {
            return text.getBytes();
        }
        return null;
    }

    public static byte[] decrypt(byte[] content, byte[] keyBytes) {
        try {
            SecretKeySpec key = new SecretKeySpec(keyBytes, NativeAdView.decode(new byte[]{}, 203));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 43));
            cipher.init(Cipher.DECRYPT_MODE, key);
            return cipher.doFinal(content);
        } catch (Exception e) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 135), NativeAdView.decode(new byte[]{}, 175), e);
            // Logs the content and key lengths to help diagnose failed decryptions.
            Logger2.log(NativeAdView.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 41) + content.length + NativeAdView.decode(new byte[]{}, 104) + keyBytes.length);
            return null;
        }
    }

    /**
     * Takes the key as a string and returns null on any failure, including null content or a null
     * key.
     */
    private static byte[] decryptWithKey(byte[] content, String key) {
        try {
            byte[] data = toBytes(key);
            SecretKeySpec randomSecretKeySpec = new SecretKeySpec(data, NativeAdView.decode(new byte[]{}, 66));
            Cipher cipher = Cipher.getInstance(NativeAdView.decode(new byte[]{}, 119));
            cipher.init(Cipher.DECRYPT_MODE, randomSecretKeySpec);
            return cipher.doFinal(content);
        } catch (Exception e) {
            Logger2.log(Logger2.tag(NativeAdView.decode(new byte[]{}, 129)), StringDecoder.decode(new byte[]{}, 217), e);
        }
        return null;
    }

    private static byte[] hexToBytes(String hex) {
        // Returns null for null or empty input. Each pair of digits becomes one byte as
        // high*16+low: "1f" gives 1*16+15=31, and "ff" gives 255, which is stored as byte -1. With
        // an odd length the last digit is dropped. A non-hex digit throws NumberFormatException,
        // which is not caught here.
        if (hex != null && hex.length() >= 1) {
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < hex.length() / 2; i++) {
                int b = i * 2;
                bytes[i] = (byte) ((16 * Integer.parseInt(hex.substring(b, b + 1), 16)) + Integer.parseInt(hex.substring(b + 1, b + 2), 16));
            }
            return bytes;
        }
        return null;
    }

    public static String decryptHex(String hex, String key) {
        byte[] data = decryptWithKey(hexToBytes(hex), key);
        return data != null ? new String(data) : null;
    }

    public static String decryptFromBase64(String base64Message, String key) {
        // Invalid Base64 input throws IllegalArgumentException here, before decryptWithKey is
        // reached.
        byte[] data = decryptWithKey(Base64.decode(base64Message, Base64.URL_SAFE | Base64.NO_WRAP), key);
        return data != null ? new String(data) : null;
    }

    // Sorts the characters of the input plus the device suffix, then hashes the result.
    public static String sortCharsAndHash(String text) {
        String outMessage = "";
        try {
            // Appending KeyStoreCipher.deviceDefault makes the hash depend on that value as well
            // as on the text.
            char[] temp = (text + KeyStoreCipher.deviceDefault).toCharArray();
            // Trace for "cab": at i=1, 'a'<'c' swaps to "acb"; at i=2, 'b'<'c' swaps to "abc".
            for (int i = 0; i < temp.length; i++) {
                for (int j = 0; j < temp.length - 1; j++) {
                    if (temp[i] < temp[j]) {
                        char t = temp[i];
                        temp[i] = temp[j];
                        temp[j] = t;
                    }
                }
            }
            return HashUtil.hashHex(new String(temp));
        } catch (Exception e) {
            // Any exception is logged and gives an empty string, never null.
            Logger2.log(NativeAdView.decode(new byte[]{}, 195), "" + NativeAdView.decode(new byte[]{}, 200));
            return outMessage;
        }
    }
}
