/*
 * Declares ensureInstance and init alongside the Application create and base-context hooks and the
 * activity create, resume, pause, result and new-intent hooks; the interface itself fixes no call
 * order.
 */
package app.sdk.base.util.config.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/** A lifecycle module: the Application and the game's activity hand it their lifecycle. */
public interface LifecycleModule {
    void ensureInstance();

    void init(Context context);

    void applicationOnCreate(Application application);

    void applicationAttachBaseContext(Application application, Context base);

    void activityOnCreate(Activity activity);

    void activityOnResume(Activity activity);

    void activityOnPause(Activity activity);

    /**
     * Takes the same arguments as Activity.onActivityResult.
     */
    void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void activityOnNewIntent(Intent intent);
}
