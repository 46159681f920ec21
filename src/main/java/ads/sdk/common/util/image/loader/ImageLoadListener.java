/*
 * Receives one image load's result: its bitmap, or a failure reason.
 */
package ads.sdk.common.util.image.loader;

import android.graphics.Bitmap;

public interface ImageLoadListener {
    void onImageLoaded(String url, Bitmap bitmap);

    void onImageFailed(String url, String reason);
}
