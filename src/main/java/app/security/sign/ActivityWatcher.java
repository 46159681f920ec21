package app.security.sign;

import android.app.Activity;

import base.core.app.info.client.ApiClient;

/** Keeps track, tick by tick, of the activity in front while the player logs in, until it is stopped. */
public class ActivityWatcher extends PollingTask {
    public volatile Activity current;

    @Override
    protected void poll() {
        current = ApiClient.getInstance().getActivity();
    }
}
