/*
 * Takes a view off its parent through BridgeHost.remove; a view that is null or has no ViewGroup
 * parent is left alone.
 */
package adsdk.core.ads.ui;

import android.view.View;

import app.ads.loader.BridgeHost;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static void removeFromParent(View view) {
        BridgeHost.remove(view);
    }
}
