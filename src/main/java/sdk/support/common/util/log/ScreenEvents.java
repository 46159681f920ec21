package sdk.support.common.util.log;

import com.talmetec.hub.AnalyticsHub;

import base.core.app.info.client.HostContext;

/** Reports a screen's event with its value to the analytics hub. */
public final class ScreenEvents {
    private ScreenEvents() {
    }

    public static void report(String eventId, String value, boolean once) {
        AnalyticsHub.getInstance().event(HostContext.getInstance().getContext(), eventId, value);
    }
}
