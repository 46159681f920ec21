/*
 * Immutable report settings assembled with a mutable Builder: callers chain calls on a Builder,
 * then build() copies its values through the Builder's static accessors. The resulting object
 * exposes timer and currentTask as public final fields and getters, so later Builder changes leave
 * it untouched.
 */
package app.metrics.reporter;

public final class ReportFlags {
    public final boolean timer;
    public final boolean currentTask;

    /**
     * Reads each Builder value once, at construction, through the static accessors.
     */
    private ReportFlags(Builder builder) {
        timer = Builder.timer(builder);
        boolean active = Builder.active(builder);
        boolean dismissable = Builder.dismissable(builder);
        boolean androidId = Builder.androidId(builder);
        boolean countHour = Builder.countHour(builder);
        currentTask = Builder.currentTask(builder);
    }

    public boolean timer() {
        return timer;
    }

    public boolean currentTask() {
        return currentTask;
    }

    public static final class Builder {
        /**
         * Timer starts off while every other flag starts on, so new Builder().build() yields timer
         * false and currentTask true.
         */
        private boolean timer = false;
        private boolean active = true;
        private boolean dismissable = true;
        private boolean androidId = true;
        private boolean countHour = true;
        private boolean currentTaskEnabled = true;

        public Builder() {}

        /**
         * Each call makes a new ReportFlags, so one Builder can produce several snapshots.
         */
        public ReportFlags build() {
            return new ReportFlags(this);
        }

        /**
         * No Builder method sets active back to true once this is called.
         */
        public Builder deactivate() {
            active = false;
            return this;
        }

        public Builder setTimer(boolean enabled) {
            timer = enabled;
            return this;
        }

        public Builder disableCountHour() {
            countHour = false;
            return this;
        }

        private static boolean timer(Builder builder) {
            return builder.timer;
        }

        private static boolean active(Builder builder) {
            return builder.active;
        }

        private static boolean dismissable(Builder builder) {
            return builder.dismissable;
        }

        private static boolean androidId(Builder builder) {
            return builder.androidId;
        }

        private static boolean countHour(Builder builder) {
            return builder.countHour;
        }

        private static boolean currentTask(Builder builder) {
            return builder.currentTaskEnabled;
        }
    }
}
