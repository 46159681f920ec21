/*
 * Forwards the app's analytics events and payments to the Umeng SDK. reportEvent copies the
 * caller's event map, drops one reserved key, turns numeric text into integers for some keys and
 * appends device identifiers. It then converts the map through AnalyticsHelper and sends it with
 * MobclickAgent. Event keys that map to a title are sent under a name built from event fields
 * instead of the raw key. Payments go to UMGameAgent, initialize hands setup to
 * AnalyticsHelper.init, and the lifecycle hooks do nothing.
 */
package com.talmetec.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.flags.store.BaseAnalytics;
import com.device.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

import app.flags.flags.report.AnalyticsHelper;
import app.analytics.tracker.logging.Logger3;
import hidden.NativeAdView;
import hidden.StringDecoder;

public class AnalyticsAdapter extends BaseAnalytics {

    /**
     * Report analytics event
     */
    @Override
    public void reportEvent(Context context, String eventKey, HashMap<String, String> eventData) {

        Logger3.log(NativeAdView.decodeString(new byte[]{}, 16), NativeAdView.decodeString(new byte[]{}, 65) + eventKey);

        HashMap<String, Object> filteredData = new HashMap<>();

        // Some event keys are reported with an extra title
        String eventTitle;
        // Each listed key maps to one title, and any other key gets an empty title, which later
        // picks the plain-key path; a null eventKey throws NullPointerException here.
        if (eventKey.equals(StringDecoder.decodeString(new byte[]{}, 190)))              eventTitle = NativeAdView.decodeString(new byte[]{}, 46);
        else if (eventKey.equals(StringDecoder.decodeString(new byte[]{}, 110)))         eventTitle = StringDecoder.decodeString(new byte[]{}, 160);
        else if (eventKey.equals(NativeAdView.decodeString(new byte[]{}, 254)))          eventTitle = NativeAdView.decodeString(new byte[]{}, 171);
        else if (eventKey.equals(StringDecoder.decodeString(new byte[]{}, 111)))         eventTitle = StringDecoder.decodeString(new byte[]{}, 184);
        else if (eventKey.equals(StringDecoder.decodeString(new byte[]{}, 202)))         eventTitle = StringDecoder.decodeString(new byte[]{}, 237);
        else if (eventKey.equals(StringDecoder.decodeString(new byte[]{}, 109)))         eventTitle = StringDecoder.decodeString(new byte[]{}, 223);
        else                                             eventTitle = "";

        // eventData must be non-null, and one decoded key is never copied.
        for (String k : eventData.keySet()) {
            if (  StringDecoder.decodeString(new byte[]{}, 141).equals(k) )
                continue;
            String v = eventData.get(k);
            // Values of matching keys are reported as integers when they parse
            if (k.contains(StringDecoder.decodeString(new byte[]{}, 47)) && !TextUtils.isEmpty(v)) {
                // Integer.valueOf turns "42" into 42, but "4.5" or "3000000000" (beyond int range)
                // throws, so the original text is kept.
                try {
                    filteredData.put( k, Integer.valueOf(v) );
                } catch (Exception ex) {filteredData.put( k, v );}
            } else {
                filteredData.put(k, v);
            }
        }

        // Identifiers are put after the event's own entries, so they replace any caller entry with
        // the same key.
        filteredData.put( StringDecoder.decodeString(new byte[]{}, 115), DeviceInfo.getAppSource() );

        filteredData.put(StringDecoder.decodeString(new byte[]{}, 203), DeviceInfo.fetchHmsId() );

        filteredData.put(StringDecoder.decodeString(new byte[]{}, 172), DeviceInfo.getHashedDeviceId() );

        // The stored identifier and Android ID are added only when non-empty, so events may lack
        // these keys.
        if (! TextUtils.isEmpty( DeviceInfo.getStoredIdentifier() )) {
            filteredData.put(StringDecoder.decodeString(new byte[]{}, 240), DeviceInfo.getStoredIdentifier() );
        }

        if (! TextUtils.isEmpty ( DeviceInfo.getAndroidId() )) {
            filteredData.put(StringDecoder.decodeString(new byte[]{}, 79), DeviceInfo.getAndroidId() );
        }

        Logger3.log(NativeAdView.decodeString(new byte[]{}, 112), StringDecoder.decodeString(new byte[]{}, 107) + eventKey+ NativeAdView.decodeString(new byte[]{}, 237) + eventTitle + NativeAdView.decodeString(new byte[]{}, 156) + filteredData.toString());

        // Every send below uses this converted map; filteredData itself is only logged.
        HashMap<String, Object> convertedData = AnalyticsHelper.convertMap(filteredData);
        if (eventTitle.length() > 0) {
            // For these keys an extra event is sent first, so one call can produce two Umeng
            // events.
            if (eventKey.equals(StringDecoder.decodeString(new byte[]{}, 202))
                    || eventKey.equals(StringDecoder.decodeString(new byte[]{}, 220))
                    || eventKey.equals(StringDecoder.decodeString(new byte[]{}, 129))) {
                MobclickAgent.onEventObject(context,
                        NativeAdView.decodeString(new byte[]{}, 82)
                        + eventData.get(NativeAdView.decodeString(new byte[]{}, 2))
                        + StringDecoder.decodeString(new byte[]{}, 101) + eventTitle, convertedData);
            }
            String rawLabel = eventData.get(NativeAdView.decodeString(new byte[]{}, 21));
            // When the title contains the decoded marker, a fixed label replaces the one from
            // event data; an absent entry is joined into the name as "null".
            String label = eventTitle.contains(StringDecoder.decodeString(new byte[]{}, 139))
                    ? StringDecoder.decodeString(new byte[]{}, 243) : rawLabel;
            MobclickAgent.onEventObject(context,
                    NativeAdView.decodeString(new byte[]{}, 231)
                    + eventData.get(StringDecoder.decodeString(new byte[]{}, 149))
                    + NativeAdView.decodeString(new byte[]{}, 4) + label
                    + NativeAdView.decodeString(new byte[]{}, 31) + eventTitle, convertedData);
        } else {
            // Untitled events go out under their own key with the converted map.
            MobclickAgent.onEventObject(context, eventKey, convertedData );
        }
    }

    /**
     * Arguments pass to UMGameAgent.pay unchanged.
     */
    @Override
    public void recordPayment(double amount, double price, int currency) {

        UMGameAgent.pay(amount, price, currency);
    }

    /**
     * Returns true whenever AnalyticsHelper.init returns; any exception it throws propagates to
     * the caller.
     */
    @Override
    public boolean initialize(Context context) {

        Logger3.log(NativeAdView.decodeString(new byte[]{}, 155), StringDecoder.decodeString(new byte[]{}, 38));

        AnalyticsHelper.init(context);

        return true;
    }

    @Override
    public void recordPaymentWithItem(double money, String item, int number, double price, int source) {

        UMGameAgent.pay( money, item, number, price, source );
    }

    /**
     * This hook and the later lifecycle, session, exit and activity-result overrides are empty, so
     * Umeng gets no such callbacks through this adapter.
     */
    @Override
    public void onResume( Activity activity ) {

    }

    @Override
    public void onPause( Activity activity ) {

    }

    @Override
    public void onSessionEvent(Context context, String key, String value) {

    }

    @Override
    public void onStart( Activity activity ) {

    }

    @Override
    public void onStop( Activity activity ) {

    }

    @Override
    public void onExit(Context context, String reason) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

}
