package app.cache.core.download.util;

import app.analytics.tracker.logging.Logger3;

/** Writes a finished download, its URL and its file, to the log. */
public final class RecordUtil {
    private RecordUtil() {
    }

    public static void record(String tag, String url, String path) {
        Logger3.log(tag, url + " -> " + path);
    }
}
