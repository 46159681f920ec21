package IdCache.core.base.common.dialog;

import com.zentetor.qsdj.mi.R;

import app.sdk.core.platform.context.AppHolder;

/** The text that the wipe-data confirm names: the app's name. */
public final class DialogTextProvider {
    private static final DialogTextProvider instance = new DialogTextProvider();

    public static DialogTextProvider getInstance() {
        return instance;
    }

    public String getMessageText() {
        return AppHolder.getInstance().getApplication().getString(R.string.app_name);
    }
}
