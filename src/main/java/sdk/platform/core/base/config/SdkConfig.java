package sdk.platform.core.base.config;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;

import com.zentetor.qsdj.mi.R;

import app.content.intent.page.model.PageOpener;

/** The agreement screen's settings, read from the app's resources (res/values/config.xml). */
public final class SdkConfig {
    private static final SdkConfig instance = new SdkConfig();
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private int type;
    private String source = "";
    private String[] tags = new String[0];
    private String[] ageUrls = new String[0];

    public static SdkConfig getInstance() {
        return instance;
    }

    /** Reads the settings; the orientation is the one the manifest gives the game's launcher activity. */
    public void initialize(Context context) {
        Resources res = context.getResources();
        type = res.getInteger(R.integer.age_rating);
        source = res.getString(R.string.agreement_source);
        tags = res.getStringArray(R.array.agreement_tags);
        ageUrls = res.getStringArray(R.array.age_rating_urls);
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launcher != null) {
            ActivityInfo info = launcher.resolveActivityInfo(context.getPackageManager(), 0);
            if (info != null) {
                orientation = info.screenOrientation;
            }
        }
    }

    public int getOrientation() {
        return orientation;
    }

    /** The page of the agreement's third link; empty when it has none. */
    public String getSource() {
        return source;
    }

    public String[] getTags() {
        return tags;
    }

    /** The age rating (0 none, 1 to 3). */
    public int getType() {
        return type;
    }

    /** The page that explains the age rating {@code type}. */
    public String getUrl(Context context, int type) {
        return type >= 1 && type <= ageUrls.length ? ageUrls[type - 1] : "";
    }

    /** Opens the page in the app's web screen. */
    public void openUrl(Context context, String url) {
        PageOpener.getInstance().startWebActivity(context, url, null, null);
    }
}
