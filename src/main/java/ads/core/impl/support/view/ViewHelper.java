/*
 * Releases a view by passing it to BridgeHost.remove.
 */
package ads.core.impl.support.view;

import android.view.View;

import app.ads.loader.BridgeHost;

public final class ViewHelper {
    private ViewHelper() {
    }

    public static void release(View view) {
        BridgeHost.remove(view);
    }
}
