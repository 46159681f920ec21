package com.xiaomi.gamecenter.sdk.statistics;

import com.xiaomi.gamecenter.sdk.log.Logger;

/**
 * Collects the events of the game-centre parts (numbered events and page views) for the event-tracking pipeline.
 */
public class DataCollectFactory {
    private static final String TAG = Logger.DEF_TAG + "-DataCollect";
    private static final DataCollectFactory instance = new DataCollectFactory();

    public static DataCollectFactory getInstance() {
        return instance;
    }

    public void trackNum(OneTrackNumBean bean) {
        track("num", bean.toString());
    }

    public void trackPV(OneTrackEventBean bean) {
        track("pv", bean.toString());
    }

    private void track(String kind, String event) {
        Logger.d(TAG, kind + ": " + event);
    }
}
