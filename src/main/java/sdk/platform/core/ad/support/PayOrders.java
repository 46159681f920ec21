package sdk.platform.core.ad.support;

import app.analytics.tracker.logging.Logger3;

import android.content.Context;

public final class PayOrders {
    private PayOrders() {
    }

    /**
     * Called as the agreement screen opens. The channel service settles every order in its own pay callback, so
     * no pay order is left pending across starts and there is nothing to resume.
     */
    public static void pendingPayOrders(Context context) {
        Logger3.log("PayOrders", "no pending pay orders");
    }
}
