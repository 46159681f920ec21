package sdk.platform.core.base.settings;

import android.content.Context;

import com.zentetor.qsdj.mi.R;

import app.content.intent.page.model.PageOpener;
import sdk.platform.core.base.config.SdkConfig;

/** The agreement's flag and its pages, per operating company (res/values/config.xml). */
public final class SettingsManager {
    private static SettingsManager settings;
    public int flag;
    private final String[] userAgreementUrls;
    private final String[] privacyPolicyUrls;

    private SettingsManager(Context context) {
        flag = context.getResources().getInteger(R.integer.agreement_flag);
        userAgreementUrls = context.getResources().getStringArray(R.array.user_agreement_urls);
        privacyPolicyUrls = context.getResources().getStringArray(R.array.privacy_policy_urls);
    }

    public static synchronized void init(Context context) {
        settings = new SettingsManager(context.getApplicationContext());
    }

    public static SettingsManager getSettings() {
        return settings;
    }

    /** Which buttons and second confirm the agreement screen has; -1 when it is not set. */
    public int getFlag() {
        return flag;
    }

    /** Opens the user agreement of company {@code index}. */
    public void openUserAgreement(Context context, int index) {
        SdkConfig.getInstance().openUrl(context, userAgreementUrls[index]);
    }

    /** Opens the privacy policy of company {@code index}. */
    public void openPrivacyPolicy(Context context, int index) {
        SdkConfig.getInstance().openUrl(context, privacyPolicyUrls[index]);
    }

    /** Opens the page of the agreement's third link. */
    public void openPage(Context context, int index) {
        PageOpener.getInstance().openPage(context, SdkConfig.getInstance().getSource(), null);
    }
}
