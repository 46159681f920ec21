/*
 * Mutable holder for one stored event, filled through setters and read back by the uploader. The
 * string fields start empty except eventName, which starts null, and the numeric fields start at
 * zero. isValid reports a record usable only when event name, app id and app key are all
 * non-empty.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import hidden.StringCipher;
import hidden.StringDecoder;

public class EventRecord {
    private static final String TAG = null;
    /**
     * Type values exposed to callers; nothing in this class reads them.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_BATCH = 1;
    public static final int TYPE_INSTANT = 2;
    /**
     * Starts at zero and changes only through setRetryCount.
     */
    private int retryCount = 0;
    private String eventName;
    private String appId = "";
    private String appKey = "";
    private String category = "";
    private long timestamp;
    /**
     * Set through setId; EventUploader groups records by this id to delete or update them after
     * sending.
     */
    private int id;

    public String getCategory() {
        return category;
    }

    public int getId() {
        return id;
    }

    public String getEventName() {
        return eventName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isValid() {
        try {
            // Category and timestamp are not checked, so a record with an empty category still
            // counts as valid; a null from any setter on the three checked fields makes it
            // invalid.
            return !TextUtils.isEmpty(eventName)
                    && !TextUtils.isEmpty(appId)
                    && !TextUtils.isEmpty(appKey);
        } catch (Exception e) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 205),
                    StringCipher.decode(new byte[]{}, 35) + e.getMessage());
        }
        // Reached only when the check above throws, so failure to evaluate counts as invalid.
        return false;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
