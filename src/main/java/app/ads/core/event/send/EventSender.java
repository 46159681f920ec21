/*
 * Forwards ad-event names, with or without parameters, to AnalyticsHub with the host's context.
 */
package app.ads.core.event.send;

import com.talmetec.hub.AnalyticsHub;

import java.util.HashMap;
import java.util.Map;

import base.core.app.info.client.HostContext;

/** Sends the ad-event monitor's events to the analytics hub. */
public final class EventSender {
    private EventSender() {
    }

    public static void send(String eventId) {
        AnalyticsHub.getInstance().event(HostContext.getInstance().getContext(), eventId);
    }

    public static void send(String eventId, Map<String, String> params) {
        // The parameters are copied into a new HashMap, so later changes to the caller's map do
        // not reach the hub.
        AnalyticsHub.getInstance().event(HostContext.getInstance().getContext(), eventId, new HashMap<>(params));
    }
}
