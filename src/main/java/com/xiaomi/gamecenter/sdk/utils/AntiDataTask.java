package com.xiaomi.gamecenter.sdk.utils;

/** An anti-addiction event of a request, at the time it happened. */
class AntiDataTask extends EventDataTask {
    AntiDataTask(long timestamp, String requestId, String anti) {
        super("anti", requestId, anti, null, null, null, null, null, null);
        time = timestamp;
    }
}
