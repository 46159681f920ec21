/*
 * The single instance is created when the class loads, and each show method passes the settings
 * object whichever activity AppHolder holds at call time, plus a fixed 0.
 */
package app.sdk.ui.pages.agreement;

import app.sdk.core.platform.context.AppHolder;
import sdk.platform.core.base.settings.SettingsManager;

/** Opens the user agreement and the privacy policy over the current screen. */
public final class AgreementManager {
    private static final AgreementManager instance = new AgreementManager();

    public static AgreementManager getInstance() {
        return instance;
    }

    public void showUserAgreement() {
        SettingsManager.getSettings().openUserAgreement(AppHolder.getInstance().getActivity(), 0);
    }

    public void showPrivacyPolicy() {
        SettingsManager.getSettings().openPrivacyPolicy(AppHolder.getInstance().getActivity(), 0);
    }
}
