package ads.sdk.common.model;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.HashMap;

import app.ads.loader.BridgeHost;
import app.sdk.core.platform.context.AppHolder;

/** The host's layouts that ads show in, by name: each a layer over the whole of the current activity. */
public final class AdConfig2 {
    private static final AdConfig2 instance = new AdConfig2();
    private final HashMap<String, FrameLayout> layouts = new HashMap<>();

    public static AdConfig2 getInstance() {
        return instance;
    }

    /** The layout of that name on the current activity, made if the activity has none. */
    public FrameLayout findLayout(String key) {
        Activity activity = AppHolder.getInstance().getActivity();
        FrameLayout layout = layouts.get(key);
        if (layout == null || layout.getContext() != activity || layout.getParent() == null) {
            BridgeHost.remove(layout);
            layout = new FrameLayout(activity);
            activity.addContentView(layout, new FrameLayout.LayoutParams(-1, -1));
            layouts.put(key, layout);
        }
        return layout;
    }

    public void removeLayout(String key) {
        BridgeHost.remove(layouts.remove(key));
    }
}
