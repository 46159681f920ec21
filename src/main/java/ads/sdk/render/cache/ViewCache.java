package ads.sdk.render.cache;

import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** The media views the templates show, kept while they live. */
public final class ViewCache {
    public static final Set<View> views = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    private ViewCache() {
    }

    public static void track(View view) {
        views.add(view);
    }
}
