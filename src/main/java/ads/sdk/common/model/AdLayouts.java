package ads.sdk.common.model;

import android.app.Activity;
import android.graphics.Rect;
import android.widget.FrameLayout;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import app.ads.SafeAreaHelper;
import app.ads.loader.BridgeHost;
import app.sdk.core.platform.context.AppHolder;

/** The host's layouts that ads show in, by name: each a layer over the current activity's safe area. */
public final class AdLayouts {
    private static final AdLayouts instance = new AdLayouts();
    private final HashMap<String, FrameLayout> layouts = new HashMap<>();

    public static AdLayouts getInstance() {
        return instance;
    }

    /** The layout of that name on the current activity, made if the activity has none. */
    public FrameLayout findLayout(String key) {
        Activity activity = AppHolder.getInstance().getActivity();
        FrameLayout layout = layouts.get(key);
        if (layout == null || layout.getContext() != activity || layout.getParent() == null) {
            BridgeHost.remove(layout);
            layout = new FrameLayout(activity);
            activity.addContentView(layout, safeArea(activity));
            layouts.put(key, layout);
        }
        return layout;
    }

    /** A whole-window layer kept out of the display cutout: its margins part the safe area from the visible frame. */
    private static FrameLayout.LayoutParams safeArea(Activity activity) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        try {
            Rect frame = SafeAreaHelper.INSTANCE.getVisibleFrame(activity);
            Rect safe = SafeAreaHelper.getSafeArea(activity);
            params.setMargins(safe.left - frame.left, safe.top - frame.top, frame.right - safe.right,
                    frame.bottom - safe.bottom);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // a brand's cutout helper failed: the layer covers the whole window
        }
        return params;
    }

    public void removeLayout(String key) {
        BridgeHost.remove(layouts.remove(key));
    }
}
