/*
 * Holds a numbered event's number and type, set only through its Builder, whose setters chain and
 * whose build copies both into a new bean; an unset number stays 0 and an unset type null.
 */
package com.xiaomi.gamecenter.sdk.statistics;

/** A numbered event of the game-centre parts (a pay result, a back key, ...) with its type. */
public class OneTrackNumBean {
    public final int num;
    public final String eventType;

    private OneTrackNumBean(Builder builder) {
        num = builder.num;
        eventType = builder.eventType;
    }

    @Override
    public String toString() {
        return "num=" + num + ", eventType=" + eventType;
    }

    public static class Builder {
        private int num;
        private String eventType;

        public Builder num(int num) {
            this.num = num;
            return this;
        }

        public Builder eventType(String eventType) {
            this.eventType = eventType;
            return this;
        }

        public OneTrackNumBean build() {
            return new OneTrackNumBean(this);
        }
    }
}
