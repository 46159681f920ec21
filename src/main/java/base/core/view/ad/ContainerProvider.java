package base.core.view.ad;

import android.widget.FrameLayout;

import ads.sdk.common.model.AdLayouts;
import base.core.app.info.client.HostContext;

/** Lays the channel's views over the game's screen, in the host layouts that ads show in. */
public final class ContainerProvider {
    private static final ContainerProvider instance = new ContainerProvider();

    public static ContainerProvider getInstance() {
        return instance;
    }

    /** The full-screen layer named {@code name} over the current activity's content; null without an activity. */
    public FrameLayout createContainer(String name) {
        return HostContext.getInstance().getActivity() == null ? null : AdLayouts.getInstance().findLayout(name);
    }
}
