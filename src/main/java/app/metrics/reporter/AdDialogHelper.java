package app.metrics.reporter;

/**
 * Immutable snapshot of a Builder. Both fields are final and set once in the private constructor,
 * so build() is the only way to get an instance.
 */
public final class AdDialogHelper {
    public final boolean timer;
    public final boolean currentTask;

    private AdDialogHelper(Builder AdConfig) {
        timer = Builder.timer(AdConfig);
        boolean active = Builder.active(AdConfig);
        boolean dismissable = Builder.androidId(AdConfig);
        boolean androidId = Builder.countHour(AdConfig);
        boolean countHour = Builder.confirmButton(AdConfig);
        currentTask = Builder.currentTask(AdConfig);
    }

    public boolean timer() {
        return timer;
    }

    public boolean currentTask() {
        return currentTask;
    }

    public static final class Builder {
        /**
         * Defaults: the timer starts off and every other flag starts on. currentTaskEnabled has no
         * setter, so a built helper always reports currentTask() as true.
         */
        private boolean timer = false;
        private boolean active = true;
        private boolean dismissable = true;
        private boolean androidId = true;
        private boolean countHour = true;
        private boolean currentTaskEnabled = true;

        public Builder() {}

        public AdDialogHelper build() {
            return new AdDialogHelper(this);
        }

        public Builder deactivate() {
            active = false;
            return this;
        }

        /**
         * Can also switch the timer back off; the last call before build() wins.
         */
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

        /**
         * Returns the dismissable flag despite its name.
         */
        private static boolean androidId(Builder builder) {
            return builder.dismissable;
        }

        private static boolean countHour(Builder builder) {
            return builder.androidId;
        }

        private static boolean confirmButton(Builder builder) {
            return builder.countHour;
        }

        private static boolean currentTask(Builder builder) {
            return builder.currentTaskEnabled;
        }
    }
}
