/*
 * Turns the game-centre's numbered events and page views into property maps and passes each to
 * OneTrack: trackNum and trackPV copy a bean's fields under fixed keys, and track logs the bean's
 * text under the tag before sending the map as the event "num" or "pv". One shared instance is
 * created when the class loads.
 */
package com.xiaomi.gamecenter.sdk.statistics;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.onetrack.OneTrack;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects the events of the game-centre parts (numbered events and page views) and hands them to the
 * event-tracking pipeline.
 */
public class DataCollectFactory {
    private static final String TAG = Logger.DEF_TAG + "-DataCollect";
    private static final DataCollectFactory instance = new DataCollectFactory();

    public static DataCollectFactory getInstance() {
        return instance;
    }

    public void trackNum(OneTrackNumBean bean) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("num", bean.num);
        properties.put("eventType", bean.eventType);
        track("num", bean.toString(), properties);
    }

    public void trackPV(OneTrackEventBean bean) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("curpageName", bean.curpageName);
        properties.put("curpageEventName", bean.curpageEventName);
        properties.put("curpageEventId", bean.curpageEventId);
        track("pv", bean.toString(), properties);
    }

    private void track(String kind, String event, Map<String, Object> properties) {
        Logger.d(TAG, kind + ": " + event);
        // The log line carries the bean's text, while only the property map reaches OneTrack.
        OneTrack.track(kind, properties);
    }
}
