package base.core.app.info.client;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.sdk.core.platform.context.AppHolder;

/** The app's context and current activity for the channel layer, and the host's events to it. */
public final class HostContext {
    private static final HostContext instance = new HostContext();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public interface Listener {
        void onEvent(int eventCode);
    }

    public static HostContext getInstance() {
        return instance;
    }

    public Context getContext() {
        return AppHolder.getInstance().getApplication();
    }

    public Activity getActivity() {
        return AppHolder.getInstance().getActivity();
    }

    public Activity getCurrentActivity() {
        return AppHolder.getInstance().getActivity();
    }

    public void registerListener(Listener listener) {
        listeners.add(listener);
    }

    /** Hands a host event to the registered listeners. */
    public void dispatchEvent(int eventCode) {
        for (Listener listener : listeners) {
            listener.onEvent(eventCode);
        }
    }
}
