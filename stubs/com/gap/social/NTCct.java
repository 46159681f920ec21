/*
 * Stand-in for the social SDK's entry class (com.gap.social), an outside SDK that can't be had. It keeps what it
 * is handed: whether it was initialised and the last activity each lifecycle call gave it. Its one instance is the
 * social agent ({@link SocialAgentManager}).
 */
package com.gap.social;

import android.app.Activity;

public class NTCct {
    public boolean initialized;
    public Activity created;
    public Activity resumed;
    public Activity paused;

    public static NTCct getInstance() {
        return SocialAgentManager.getInstance();
    }

    public void init() {
        initialized = true;
    }

    public void activityOnCreate(Activity activity) {
        created = activity;
    }

    public void activityOnResume(Activity activity) {
        resumed = activity;
    }

    public void activityOnPause(Activity activity) {
        paused = activity;
    }
}
