package com.xiaomi.onetrack.api;

/** An event that an app hands over whole: its name, when it happened, and whose app, channel and account it is. */
public class TrackEvent {
    private final String eventName;
    private final long timestamp;
    private final String appId;
    private final String channel;
    private final String accountId;
    private final String accountName;

    public TrackEvent(String eventName, long timestamp, String appId, String channel, String accountId,
            String accountName) {
        this.eventName = eventName;
        this.timestamp = timestamp;
        this.appId = appId;
        this.channel = channel;
        this.accountId = accountId;
        this.accountName = accountName;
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

    public String getChannel() {
        return channel;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }
}
