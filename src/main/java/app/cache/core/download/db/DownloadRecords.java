/*
 * Keeps one JSON record per download URL in a private preferences file named download_records,
 * keyed by the URL itself. Each public method calls put, which reads the stored JSON, merges the
 * new fields into it and writes it back, so fields from earlier calls are kept. For example, after
 * markFinished a later addRecord resets progress to 0 but leaves path in place.
 */
package app.cache.core.download.db;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/** The download worker's records, one per URL, in the app's preferences: name, cookie, levels, progress, file. */
public final class DownloadRecords {
    /**
     * Every instance opens the same preferences file by name, so records written through one
     * instance are seen by all others.
     */
    private final SharedPreferences prefs;

    private DownloadRecords(Context context) {
        prefs = context.getSharedPreferences("download_records", Context.MODE_PRIVATE);
    }

    public static DownloadRecords getInstance(Context context) {
        // Returns a new object on every call rather than caching one; this is cheap because the
        // preferences lookup does the sharing.
        return new DownloadRecords(context);
    }

    public void addRecord(String name, String cookie, String url, int level, int code) {
        put(url, "name", name, "cookie", cookie, "level", level, "code", code, "progress", 0);
    }

    public void updateProgress(int progress, String url) {
        put(url, "progress", progress);
    }

    public void markFinished(File file, String url) {
        put(url, "progress", 100, "path", file.getPath());
    }

    /** Sets the given name-value pairs in the record of {@code url}. */
    private void put(String url, Object... pairs) {
        try {
            // A URL with no record yet starts from an empty object.
            JSONObject record = new JSONObject(prefs.getString(url, "{}"));
            for (int i = 0; i < pairs.length; i += 2) {
                record.put((String) pairs[i], pairs[i + 1]);
            }
            // apply writes to disk in the background, but the in-memory preferences are updated at
            // once, so an immediate read sees the new record.
            prefs.edit().putString(url, record.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
