package com.host.module;

import android.app.Activity;
import android.content.Context;

import base.core.channel.model.OrderInfo;

/**
 * A channel plugin as the game loads it: the game asks whether it is available (which starts it), hands it the
 * activity's lifecycle and its payments, and hears each order's result through its {@link OrderListener}.
 */
public abstract class PluginModule {
    private boolean initialized;
    private OrderListener orderListener;

    /** Told of each order once its payment is settled. */
    public interface OrderListener {
        void onResult(OrderInfo order);
    }

    public void setOrderListener(OrderListener listener) {
        orderListener = listener;
    }

    public abstract boolean isAvailable(Context context);

    public abstract String getModuleId();

    public abstract int getVersionCode();

    public abstract int getPriority();

    /** Starts the payment of an order; its result comes back through {@link #dispatchResult}. */
    public abstract void loadContent(Activity activity, OrderInfo order);

    /** Whether the plugin has started, so that the channel takes the game's calls. */
    public boolean isChannelAllowed() {
        return initialized;
    }

    /** A plugin is available to a host that has a context to give it. */
    protected boolean isAvailableInternal(Context context) {
        return context != null;
    }

    protected void onInitialized() {
        initialized = true;
    }

    /** Hands an order's result to the game. */
    public void dispatchResult(OrderInfo order) {
        if (orderListener != null) {
            orderListener.onResult(order);
        }
    }

    public void onCreate(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }
}
