package app.security.sign;

import android.app.Activity;

import base.core.app.info.client.HostContext;

/** Keeps track, tick by tick, of the activity in front while the player logs in, until it is stopped. */
public class ActivityWatcher extends PollingTask {
    public volatile Activity current;

    @Override
    protected void poll() {
        current = HostContext.getInstance().getActivity();
    }
}
