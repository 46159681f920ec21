package com.xiaomi.onetrack.util;

/** Keeps when the event that the event cache watches for was last stored. */
public final class TimeRecorder {
    private TimeRecorder() {
    }

    public static void recordTime(long time) {
        ConfigStore.putString("recorded_time", String.valueOf(time));
    }
}
