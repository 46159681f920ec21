/*
 * Maps small integer keys to fixed preference names and stores values through PrefsStore. Byte
 * arrays go in as hex strings from DeviceInfo.toHex, and ints are stored directly. Each method
 * resolves the name through its own switch, so a key's write name and read name come from separate
 * decode calls. Keys outside a method's cases are ignored on write and read back as an empty array
 * or 0.
 */
package app.core.base.common.data.store;

import android.content.Context;

import com.device.DeviceInfo;

import app.flags.core.common.utils.PrefsStore;
import hidden.StringDecoder;
import hidden.TextDecoder;

/**
 * Stores byte arrays and ints in preferences under keys selected by number.
 */
public final class SlotStore {

    /**
     * Does nothing; the store needs no setup before use.
     */
    public static void init(Context ctx) {
    }

    /**
     * Only keys 19, 20, 21, 22, 24 and 25 are stored; any other key returns without writing.
     */
    public static void storeBytes(int key, byte[] data) {
        String name;

        switch (key) {
            case 19:
                name = TextDecoder.decode(new byte[]{}, 145);
                break;
            case 20:
                name = TextDecoder.decode(new byte[]{}, 250);
                break;
            case 22:
                name = StringDecoder.decode(new byte[]{}, 23);
                break;
            case 21:
                name = TextDecoder.decode(new byte[]{}, 45);
                break;
            case 24:
                name = TextDecoder.decode(new byte[]{}, 48);
                break;
            case 25:
                name = TextDecoder.decode(new byte[]{}, 76);
                break;
            default:
                return;
        }

        // Hex encoding lets raw bytes be kept as a preference string.
        PrefsStore.putString(name, DeviceInfo.toHex(data));
    }

    public static byte[] readBytes(int key) {
        String name;

        switch (key) {
            case 20:
                name = TextDecoder.decode(new byte[]{}, 16);
                break;
            case 19:
                name = TextDecoder.decode(new byte[]{}, 137);
                break;
            case 22:
                name = TextDecoder.decode(new byte[]{}, 81);
                break;
            case 21:
                name = StringDecoder.decode(new byte[]{}, 184);
                break;
            case 24:
                name = StringDecoder.decode(new byte[]{}, 199);
                break;
            case 25:
                name = StringDecoder.decode(new byte[]{}, 188);
                break;
            default:
                // Unknown keys get a new empty array, not null.
                return "".getBytes();
        }

        // A missing preference reads as an empty string before being converted back to bytes.
        return DeviceInfo.hexToBytes(PrefsStore.getString(name, ""));
    }

    /**
     * Only keys 12 and 23 are written.
     */
    public static void storeInt(int key, int data) {
        String name;
        switch (key) {
            case 12:
                name = StringDecoder.decode(new byte[]{}, 190);
                break;
            case 23:
                name = StringDecoder.decode(new byte[]{}, 251);
                break;
            default:
                return;
        }

        PrefsStore.putInt(name, data);
    }

    /**
     * Returns 0 for an unknown key, a missing value or any exception, so callers cannot tell a
     * stored 0 from a failure.
     */
    public static int readInt(int key) {
        String name;
        switch (key) {
            case 12:
                try {
                    name = TextDecoder.decode(new byte[]{}, 164);
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
                break;
            case 23:
                try {
                    name = TextDecoder.decode(new byte[]{}, 74);
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
                break;
            default:
                return 0;
        }
        try {
            // Any exception from the preference read is printed and turned into 0 below.
            return PrefsStore.getInt(name, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
