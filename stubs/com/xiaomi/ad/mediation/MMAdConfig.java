/*
 * Stand-in for the Xiaomi ad-mediation SDK (com.xiaomi.ad.mediation), an ad service that can't be had: the request
 * settings an ad load is given. Only the members the app sets are here.
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int rewardCount;
    public int adCount;
    public String rewardName;
    public String userId;
    public Orientation videoOrientation;
    public Activity activity;
    public ViewGroup container;

    public void setRewardVideoActivity(Activity activity) {
        this.activity = activity;
    }

    public void setInsertActivity(Activity activity) {
        this.activity = activity;
    }

    public void setBannerActivity(Activity activity) {
        this.activity = activity;
    }

    public void setBannerContainer(ViewGroup container) {
        this.container = container;
    }

    public void setTemplateContainer(ViewGroup container) {
        this.container = container;
    }

    public static final class Orientation {
        public static final Orientation ORIENTATION_HORIZONTAL = new Orientation();
        public static final Orientation ORIENTATION_VERTICAL = new Orientation();
    }
}
