package com.xiaomi.onetrack;

/** What the app tells the tracking SDK at its start: whose events they are and the channel the app came from. */
public class Configuration {
    private final String appId;
    private final String channel;

    private Configuration(Builder builder) {
        appId = builder.appId;
        channel = builder.channel;
    }

    public String getAppId() {
        return appId;
    }

    /** Ad events are counted under the app's own id. */
    public String getAdEventAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    /** The app is tracked as an app, not as a plug-in of another one. */
    public OneTrack.Mode getMode() {
        return OneTrack.Mode.APP;
    }

    public String getPluginId() {
        return "";
    }

    /** The app is published in mainland China. */
    public boolean isInternational() {
        return false;
    }

    public static class Builder {
        private String appId;
        private String channel;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
