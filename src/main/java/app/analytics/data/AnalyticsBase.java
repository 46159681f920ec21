/*
 * Every method has an empty body except init, which returns true. A subclass therefore overrides
 * only what its backend supports, and callers can invoke any hook without checking.
 */
package app.analytics.data;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * An analytics service that the hub loads by class name from the configuration and hands the app's lifecycle and
 * events to. A service overrides the calls it reports; the others do nothing.
 */
public abstract class AnalyticsBase {
    /**
     * The default returns true without using the context.
     */
    public boolean init(Context context) {
        return true;
    }

    public void applicationAttachBaseContext(Application application) {
    }

    public void applicationOnCreate(Application application) {
    }

    public void onCreate(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void event(Context context, String eventId) {
    }

    public void event(Context context, String eventId, String parameter) {
    }

    /**
     * The event overloads differ only in payload: none, a single string, or a key-value map;
     * eventValue adds an int value to the map form.
     */
    public void event(Context context, String eventId, HashMap<String, String> parameters) {
    }

    public void eventValue(Context context, String eventId, HashMap<String, String> parameters, int value) {
    }

    public void startLevel(String level) {
    }

    public void finishLevel(String level, String info) {
    }

    public void failLevel(String level, String info) {
    }

    public void setPlayerLevel(int level) {
    }

    public void buy(String item, int count, double price) {
    }

    public void use(String item, int count, double price) {
    }

    /**
     * bonus has two forms: a plain coin amount, or an item with count and unit price, each tagged
     * with an int source.
     */
    public void bonus(double coins, int source) {
    }

    public void bonus(String item, int count, double price, int source) {
    }

    /**
     * pay likewise has a coin form and an item form, and both carry the cash amount and an int
     * source.
     */
    public void pay(double cash, double coin, int source) {
    }

    public void pay(double cash, String item, int count, double price, int source) {
    }

    public void setAccountId(String accountId) {
    }

    /**
     * profileSignIn has a form with the user id only and one that also names the provider;
     * profileSignOff takes no arguments.
     */
    public void profileSignIn(String userId) {
    }

    public void profileSignIn(String provider, String userId) {
    }

    public void profileSignOff() {
    }

    public void setFirstLaunchEvent(Context context, List<String> launchEvents) {
    }

    /**
     * Receives a GL10 handle; the default ignores it.
     */
    public void setOpenGLContext(GL10 gl) {
    }

    public void onPageStart(String name) {
    }

    public void onPageEnd(String name) {
    }

    public void setDebugMode(boolean debugMode) {
    }

    public void trackCommonParameter(Map<String, Object> params) {
    }

    public void trackCustomParameter(String param) {
    }
}
