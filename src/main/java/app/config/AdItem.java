package app.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.sdk.base.util.config.ads.AdManager;

public class AdItem implements AdManager {



    @Override
    public void ensureInstance() {
        AdManager2.getInstance();
    }

    @Override
    public void init(Context context) {
        AdManager2.getInstance().init(context);
    }

    @Override
    public void applicationOnCreate(Application application) {
        AdManager2.getInstance().applicationOnCreate(application);
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context base) {
        AdManager2.getInstance().applicationAttachBaseContext(application, base);

    }

    @Override
    public void activityOnCreate(Activity activity) {
        AdManager2.getInstance().activityOnCreate(activity);
    }

    @Override
    public void activityOnResume(Activity activity) {
        AdManager2.getInstance().activityOnResume(activity);
    }

    @Override
    public void activityOnPause(Activity activity) {
        AdManager2.getInstance().activityOnPause(activity);
    }

    @Override
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        AdManager2.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void activityOnNewIntent(Intent intent) {
        AdManager2.getInstance().activityOnNewIntent(intent);
    }


}
