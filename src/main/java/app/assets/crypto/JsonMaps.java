/*
 * Stores typed values in one private SharedPreferences file, addressing scalar entries by joining
 * a scope and a key, and keeps maps as JSON text under the scope alone. init must run before any
 * other method, since every accessor reads the static prefs field. Scalar writes use commit, which
 * writes synchronously, while set and map writes use apply, which queues the write.
 */
package app.assets.crypto;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import hidden.StringDecoder;

public class JsonMaps {
    /**
     * Shared by every method and null until init runs, so a call made before init throws
     * NullPointerException.
     */
    public static SharedPreferences prefs;

    public static void init(Context context) {
        // The null check means later init calls keep the first instance and ignore their context.
        if (prefs == null) {
            prefs = context.getSharedPreferences(StringDecoder.decode(new byte[]{
            }, 14), Context.MODE_PRIVATE);
        }
    }

    public static void putInt(String scope, String key, int value) {
        // The boolean returned by commit is discarded, so a failed write goes unnoticed here.
        prefs.edit().putInt(buildKey(scope, key), value).commit();
    }

    public static int getInt(String scope, String key, int defaultValue) {
        return prefs.getInt(buildKey(scope, key), defaultValue);
    }

    public static void putLong(String scope, String key, long value) {
        prefs.edit().putLong(buildKey(scope, key), value).commit();
    }

    public static long getLong(String scope, String key, long defaultValue) {
        return prefs.getLong(buildKey(scope, key), defaultValue);
    }

    public static void putBoolean(String scope, String key, boolean value) {
        prefs.edit().putBoolean(buildKey(scope, key), value).commit();
    }

    public static boolean getBoolean(String scope, String key, boolean defaultValue) {
        return prefs.getBoolean(buildKey(scope, key), defaultValue);
    }

    public static void putString(String scope, String key, String value) {
        prefs.edit().putString(buildKey(scope, key), value).commit();
    }

    public static String getString(String scope, String key, String defaultValue) {
        return prefs.getString(buildKey(scope, key), defaultValue);
    }

    public static boolean contains(String scope, String key) {
        return prefs.contains(buildKey(scope, key));
    }

    /**
     * Joins with no separator, so scope "ab" with key "c" and scope "a" with key "bc" both yield
     * "abc" and address the same entry.
     */
    public static String buildKey(String scope, String key) {
        return scope + key;
    }

    /**
     * Uses the scope itself as the preference key, without buildKey.
     */
    public static void putStringSet(String scope, Set<String> value) {
        prefs.edit().putStringSet(scope, value).apply();
    }

    public static Set<String> getStringSet(String scope, Set<String> defaultValue) {
        return prefs.getStringSet(scope, defaultValue);
    }

    public static <K, V> void putMap(String scope, Map<K, V> value) {
        SharedPreferences.Editor editor = prefs.edit();
        try {
            String result = new JSONObject(value).toString();
            editor.putString(scope, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }

    /**
     * Builds a flat String map from a JSON object, storing each value in its string form; invalid
     * JSON yields an empty map rather than an exception.
     */
    public static HashMap<String, String> parseMap(String jsonStr) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = jsonObject.getString(key);
                map.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static HashMap<String, HashMap<String, String>> getNestedMap(String scope) {
        // Returns null, not an empty map, when nothing is stored or the stored text is empty.
        String jsonStr = prefs.getString(scope, "");
        if (jsonStr.length() > 0) {
            HashMap<String, HashMap<String, String>> map =
                    new HashMap<String, HashMap<String, String>>();
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = jsonObject.getString(key);
                    // Each value is read as text and parsed again by parseMap, so an inner object
                    // such as {"k":"v"} becomes a one-entry map.
                    map.put(key, parseMap(value));
                }
            } catch (JSONException e) {
                // A parse error ends the loop, and the entries read so far are still returned.
                e.printStackTrace();
            }
            return map;
        }
        return null;
    }
}
