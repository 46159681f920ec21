/*
 * Subclasses supply the four abstract methods, and the AnalyticsBase overrides below only forward
 * to them, so init returns whatever initialize returns. onSessionEvent, onStart, onStop and onExit
 * do nothing unless overridden.
 */
package app.flags.store;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

import app.analytics.data.AnalyticsBase;

/**
 * An analytics service that reports under its own names: the hub's init, events and payments reach it as
 * initialize, reportEvent/onSessionEvent and recordPayment/recordPaymentWithItem.
 */
public abstract class BaseAnalytics extends AnalyticsBase {
    public abstract boolean initialize(Context context);

    public abstract void reportEvent(Context context, String eventKey, HashMap<String, String> eventData);

    public abstract void recordPayment(double amount, double price, int currency);

    public abstract void recordPaymentWithItem(double money, String item, int number, double price, int source);

    /**
     * A single-string event lands here, so it is dropped unless a subclass overrides this method.
     */
    public void onSessionEvent(Context context, String key, String value) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onExit(Context context, String reason) {
    }

    @Override
    public boolean init(Context context) {
        return initialize(context);
    }

    @Override
    public void event(Context context, String eventId) {
        // An event without parameters gets a new empty map rather than null, so reportEvent always
        // receives a map.
        reportEvent(context, eventId, new HashMap<String, String>());
    }

    @Override
    public void event(Context context, String eventId, String parameter) {
        onSessionEvent(context, eventId, parameter);
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> parameters) {
        reportEvent(context, eventId, parameters);
    }

    @Override
    public void pay(double cash, double coin, int source) {
        // Arguments are forwarded by position: cash, coin and source arrive as amount, price and
        // currency.
        recordPayment(cash, coin, source);
    }

    @Override
    public void pay(double cash, String item, int count, double price, int source) {
        recordPaymentWithItem(cash, item, count, price, source);
    }
}
