/*
 * Adapts the platform's analytics service callbacks to one tracker singleton reached through
 * UmengTracker.getInstance(). Application and activity lifecycle hooks forward directly to
 * matching tracker calls. Level progress maps onto a single trackLevel call that carries a status
 * code. Custom events pass through one chain: the one- and two-argument event overloads build a
 * string map, the map overload widens it to an Object-valued map, and the static trackEvents hands
 * it to the tracker. Exceptions thrown while building or sending events are caught and printed
 * rather than propagated.
 */
package com.ads.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import platform.core.BaseAnalyticsService;
import platform.core.analytics.tracking.helper.UmengTracker;

public class AnalyticsAdapter extends BaseAnalyticsService {

    @Override
    public boolean init(Context context) {
       // Reports success whenever initSdk returns without throwing, since no result from the
       // tracker is checked.
       UmengTracker.getInstance().initSdk();
        return true;
    }

    @Override
    public void applicationAttachBaseContext(Application application) {
        UmengTracker.getInstance().attachBaseContext(application);


    }

    @Override
    public void applicationOnCreate(Application application) {
        UmengTracker.getInstance().onAppCreate();

    }




    @Override
    public void setOpenGLContext(GL10 gl) {

    }

    @Override
    public void onResume(Activity activity) {
        UmengTracker.getInstance().onActivityResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        UmengTracker.getInstance().onActivityPause(activity);
    }

    @Override
    public void onCreate(Activity activity) {
        UmengTracker.getInstance().onActivityCreate();
    }


    @Override
    public void onDestroy(Activity context) {
        UmengTracker.getInstance().onActivityDestroy();

    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }



    @Override
    public void event(Context context, String eventId) {
        // Passing an empty parameter name makes the next overload add no entry, so the event is
        // sent with an empty map.
        event(context, eventId,"");
    }

    /**
     * Static, so events can be sent without an adapter instance; every event overload ends up
     * here.
     */
    public static void trackEvents(String eventName, Map<String, Object> parms) {
        UmengTracker.getInstance().trackEvent(eventName, parms);


    }

    @Override
    public void event(Context context, String eventId, String parameterName) {
        try {
            HashMap<String, String> parms=new HashMap<>();
            // A null or empty name adds nothing; otherwise the event id itself becomes the key, so
            // event(ctx, "win", "3") sends {"win": "3"}.
            if (!TextUtils.isEmpty(parameterName))
            parms.put(eventId, parameterName);
            event(context, eventId, parms);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> parms) {
        try {
            // Copied because trackEvents takes Map<String, Object>; a null parms makes putAll
            // throw, and the catch below swallows that.
            HashMap<String, Object> parmsNew=new HashMap<>();
            parmsNew.putAll(parms);
            trackEvents(eventId, parmsNew);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void eventValue(Context context, String eventId, HashMap<String, String> parms, int value) {

    }

    @Override
    public void setPlayerLevel(int level) {

    }

    @Override
    public void startLevel(String level) {
        // trackLevel takes a status code: 0 for start with an empty third argument, 1 for finish
        // with the score, and -1 for failure with the message.
        UmengTracker.getInstance().trackLevel(0,level,"");
    }

    @Override
    public void finishLevel(String level, String score) {
        UmengTracker.getInstance().trackLevel(1,level,score);
    }

    @Override
    public void failLevel(String level, String msg) {
        UmengTracker.getInstance().trackLevel(-1,level,msg);
    }

    @Override
    public void buy(String item, int amount, double price) {

    }

    @Override
    public void use(String item, int amount, double price) {

    }

    @Override
    public void bonus(double coins, int source) {

    }

    @Override
    public void bonus(String item, int amount, double price, int source) {

    }

    @Override
    public void pay(double cash, double coin, int source) {

    }

    @Override
    public void pay(double cash, String item, int amount, double price, int source) {

    }

    @Override
    public void setAccountId(String uid) {
        UmengTracker.getInstance().setAccountId(uid);
    }

    @Override
    public void profileSignIn(String uid) {

    }

    @Override
    public void profileSignIn(String provider, String uid) {

    }

    @Override
    public void profileSignOff() {

    }

    @Override
    public void setDebugMode(boolean isDebugMode) {

    }

    @Override
    public void trackCommonParameter(Map<String, Object> parms) {
        UmengTracker.getInstance().trackCommon(parms);

    }

    @Override
    public void trackCustomParameter(String key) {
        UmengTracker.getInstance().trackCustom(key);
    }
}
