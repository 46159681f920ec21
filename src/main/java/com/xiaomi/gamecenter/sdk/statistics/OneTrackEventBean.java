/*
 * Holds one page view's page name, event name and event id as final fields, filled only through
 * its Builder: each setter stores one field and returns the builder for chaining, and build copies
 * all three into a new bean. A field never set stays null, and toString spells all three out for
 * the log.
 */
package com.xiaomi.gamecenter.sdk.statistics;

/** A page view of the game-centre parts: the page, and the event and its id on it. */
public class OneTrackEventBean {
    public final String curpageName;
    public final String curpageEventName;
    public final String curpageEventId;

    /**
     * The bean copies the builder's values, so setting the builder again after build changes no
     * bean already built.
     */
    private OneTrackEventBean(Builder builder) {
        curpageName = builder.curpageName;
        curpageEventName = builder.curpageEventName;
        curpageEventId = builder.curpageEventId;
    }

    @Override
    public String toString() {
        return "curpageName=" + curpageName + ", curpageEventName=" + curpageEventName + ", curpageEventId=" + curpageEventId;
    }

    public static class Builder {
        private String curpageName;
        private String curpageEventName;
        private String curpageEventId;

        public Builder curpageName(String curpageName) {
            this.curpageName = curpageName;
            return this;
        }

        public Builder curpageEventName(String curpageEventName) {
            this.curpageEventName = curpageEventName;
            return this;
        }

        public Builder curpageEventId(String curpageEventId) {
            this.curpageEventId = curpageEventId;
            return this;
        }

        public OneTrackEventBean build() {
            return new OneTrackEventBean(this);
        }
    }
}
