/*
 * Declares every analytics call a tracker must answer, as a SingletonBase subclass: the app's and
 * each activity's lifecycle steps, then the game's calls for events, levels, player level,
 * purchases, item use, bonuses, payments, account and sign-in, first-launch events, page starts
 * and ends, and common or custom parameters. Only activityOnNewIntent has a body, which does
 * nothing, so a subclass may leave it alone; every other method is abstract and each concrete
 * tracker must supply all of them.
 */
package com.talmetec.hub;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import app.analytics.tracker.sdk.base.SingletonBase;

/** The app's analytics tracker: one instance, handed the app's lifecycle and the game's analytics calls. */
public abstract class BaseTracker extends SingletonBase {
    public abstract void init(Context context);
    /**
     * Mirrors the Application's attachBaseContext step, which Android runs before the
     * Application's onCreate, so a tracker can't count on applicationOnCreate having run here.
     */
    public abstract void applicationAttachBaseContext(Application application, Context context);
    public abstract void applicationOnCreate(Application application);
    public abstract void activityOnCreate(Activity activity);
    public abstract void activityOnResume(Activity activity);
    public abstract void activityOnPause(Activity activity);
    public abstract void activityOnDestroy(Activity activity);
    public abstract void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /** No tracker uses the new intent. */
    public void activityOnNewIntent(Intent intent) {
    }

    public abstract void event(Context context, String eventId);
    public abstract void event(Context context, String eventId, String parameter);
    public abstract void event(Context context, String eventId, HashMap<String, String> parameters);
    public abstract void eventValue(Context context, String eventId, HashMap<String, String> parameters, int value);
    public abstract void startLevel(String level);
    public abstract void finishLevel(String level, String info);
    public abstract void failLevel(String level, String info);
    public abstract void setPlayerLevel(int level);
    public abstract void buy(String item, int count, double price);
    public abstract void use(String item, int count, double price);
    public abstract void bonus(double coins, int source);
    /**
     * The item form of bonus takes a count and a unit price beside the source, where the other
     * form takes only a coin amount.
     */
    public abstract void bonus(String item, int count, double price, int source);
    public abstract void pay(double cash, double coin, int source);
    /**
     * The item form of pay names what the cash bought, with its count and unit price, where the
     * other form gives a coin amount.
     */
    public abstract void pay(double cash, String item, int count, double price, int source);
    public abstract void setAccountId(String accountId);
    public abstract void profileSignIn(String userId);
    public abstract void profileSignIn(String provider, String userId);
    public abstract void profileSignOff();
    public abstract void setFirstLaunchEvent(Context context, List<String> launchEvents);
    public abstract void setOpenGLContext(GL10 gl);
    public abstract void onPageStart(String name);
    public abstract void onPageEnd(String name);
    public abstract void trackCommonParameter(Map<String, Object> params);
    public abstract void trackCustomParameter(String param);
}
