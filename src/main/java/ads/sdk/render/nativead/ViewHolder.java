/*
 * Collects a root view and integer ids through chained setters on the nested builder; build()
 * passes the builder to a new ViewHolder, whose getView() returns that root view. Several alias
 * setters write the same field, so ids given through aliases of one field overwrite each other and
 * only the last call counts.
 */
package ads.sdk.render.nativead;

import android.view.View;

public class ViewHolder
{
    /**
     * native view
     */
    public View view;

    /**
     * Of the values read from the builder here, only the timer view is kept, so view is the same
     * View given to the builder's constructor.
     */
    public ViewHolder(NativeAdView builder) {
        NativeAdView.getState(builder);
        NativeAdView.getCurrentTask(builder);
        NativeAdView.getBodyId(builder);
        NativeAdView.getIconId(builder);
        NativeAdView.getLastTickSeconds(builder);
        NativeAdView.getTitleId(builder);
        NativeAdView.getBaseTime(builder);
        NativeAdView.getCountHour(builder);
        view = NativeAdView.getTimer(builder);
    }

    public View getView() {
        return view;
    }

    public static final class NativeAdView
    {
        public int countHour;
        public int currentTask;
        public int titleId;
        public int baseTime;
        public int bodyId;
        public int lastTickSeconds;
        public int iconId;
        /**
         * Always 0, because the only constructor sets it and the field is final.
         */
        public final int state;
        /**
         * native view
         */
        public View timer;

        /**
         * Wraps the root view; every id field stays 0 until a setter changes it.
         */
        public NativeAdView(View view) {
            this.state = 0;
            this.timer = view;
        }

        public static int getLastTickSeconds(NativeAdView builder) {
            return builder.lastTickSeconds;
        }

        public static int getCurrentTask(NativeAdView builder) {
            return builder.currentTask;
        }

        public static int getIconId(NativeAdView builder) {
            return builder.iconId;
        }

        public static View getTimer(NativeAdView builder) {
            return builder.timer;
        }

        public static int getTitleId(NativeAdView builder) {
            return builder.titleId;
        }

        public static int getBodyId(NativeAdView builder) {
            return builder.bodyId;
        }

        public static int getBaseTime(NativeAdView builder) {
            return builder.baseTime;
        }

        public static int getState(NativeAdView builder) {
            return builder.state;
        }

        public static int getCountHour(NativeAdView builder) {
            return builder.countHour;
        }

        /**
         * Each setter writes one field and returns this so calls can be chained, e.g. new
         * NativeAdView(v).setTitleId(1).setBodyId(2).build().
         */
        public final NativeAdView setLastTickSeconds(int tick) {
            this.lastTickSeconds = tick;
            return this;
        }

        public final NativeAdView setBaseTime(int base) {
            this.baseTime = base;
            return this;
        }

        public final NativeAdView setBodyId(int body) {
            this.bodyId = body;
            return this;
        }

        public final NativeAdView setTitleId(int title) {
            this.titleId = title;
            return this;
        }

        /**
         * Each call makes a new holder over the same timer view, so repeated builds share one
         * View.
         */
        public final ViewHolder build() {
            return new ViewHolder(this);
        }

        public final NativeAdView setIconId(int icon) {
            this.iconId = icon;
            return this;
        }

        public final NativeAdView setCurrentTask(int task) {
            this.currentTask = task;
            return this;
        }

        /**
         * setMediaId, setMediaViewId and setPlayerId all write currentTask, so setMediaId(5)
         * followed by setPlayerId(7) leaves currentTask at 7.
         */
        public final NativeAdView setMediaId(int id) {
            return setCurrentTask(id);
        }

        public final NativeAdView setMediaViewId(int id) {
            return setCurrentTask(id);
        }

        public final NativeAdView setPlayerId(int id) {
            return setCurrentTask(id);
        }

        /**
         * setLogoId, setLogoLayoutId and setContainerId all write baseTime, so whichever of them
         * runs last decides its value.
         */
        public final NativeAdView setLogoId(int id) {
            return setBaseTime(id);
        }

        public final NativeAdView setLogoLayoutId(int id) {
            return setBaseTime(id);
        }

        public final NativeAdView setContainerId(int id) {
            return setBaseTime(id);
        }

        /**
         * Call-to-action and button ids share lastTickSeconds, so setting both keeps only the
         * later one.
         */
        public final NativeAdView setCallToActionId(int id) {
            return setLastTickSeconds(id);
        }

        public final NativeAdView setButtonId(int id) {
            return setLastTickSeconds(id);
        }

        /**
         * Stores the description id in bodyId, replacing any value set earlier by setBodyId.
         */
        public final NativeAdView setDescriptionId(int id) {
            return setBodyId(id);
        }
    }
}
