package base.core.view.ad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import base.core.app.info.client.ApiClient;

/** Lays the channel's views over the game's screen. */
public final class ContainerProvider {
    private static final ContainerProvider instance = new ContainerProvider();

    public static ContainerProvider getInstance() {
        return instance;
    }

    /** A full-screen container over the current activity's content, tagged with {@code name}; null without one. */
    public FrameLayout createContainer(String name) {
        Activity activity = ApiClient.getInstance().getActivity();
        if (activity == null) {
            return null;
        }
        FrameLayout container = new FrameLayout(activity);
        container.setTag(name);
        activity.addContentView(container, new ViewGroup.LayoutParams(-1, -1));
        return container;
    }
}
