package sdk.platform.core.ad;

import com.talmetec.hub.AnalyticsHub;

import base.core.app.info.client.HostContext;

/** Reports what the user does on the agreement screen, as the app's analytics events. */
public final class AgreementEvents {
    private AgreementEvents() {
    }

    public static void report(String event) {
        AnalyticsHub.getInstance().event(HostContext.getInstance().getContext(), event);
    }
}
