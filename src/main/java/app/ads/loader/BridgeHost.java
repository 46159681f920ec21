package app.ads.loader;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** The host an ad shows in: the activity it shows over, and the screen its views go on. */
public abstract class BridgeHost {
    public abstract Activity getActivity();

    /** Puts an ad's view on the host's screen, in the host's layout named {@code key}. */
    public abstract void setViewText(View view, String key);

    /** Takes a view off the screen. */
    public static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
