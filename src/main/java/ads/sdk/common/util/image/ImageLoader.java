/*
 * Fetches and decodes a bitmap from a URL on a new thread for each call, then posts the result to
 * the main thread through MainHandler, so the callback can touch views. Each call runs exactly one
 * of onLoaded or onFailed.
 */
package ads.sdk.common.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.URL;

import base.core.app.thread.tools.MainHandler;

/** Loads an ad's image from its URL off the main thread, and answers on the main thread. */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void load(final String url, final LoadCallback callback) {
        // An empty or null URL fails at once, on the caller's thread, without starting a thread.
        if (TextUtils.isEmpty(url)) {
            callback.onFailed(url, "no url");
            return;
        }
        new Thread(() -> {
            Bitmap bitmap = null;
            // Kept when decodeStream returns null without throwing, as it does for data that is
            // not an image.
            String reason = "not an image";
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                reason = e.toString();
            }
            final Bitmap loaded = bitmap;
            final String failure = reason;
            MainHandler.post(() -> {
                if (loaded != null) {
                    callback.onLoaded(url, loaded);
                } else {
                    callback.onFailed(url, failure);
                }
            });
        }).start();
    }

    public interface LoadCallback {
        void onLoaded(String url, Bitmap bitmap);

        void onFailed(String url, String reason);
    }
}
