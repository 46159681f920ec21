/*
 * Robolectric tests of the privacy agreement that the launcher's game activity opens on first
 * start. Accepting uses button f8f; declining uses ert and, by default, a confirmation dialog that
 * can end the game, go back, or still accept; a settings flag of 1 skips that dialog. Acceptance
 * is stored in the app's SessionManager, so a later launch opens nothing further. The agreement
 * text also carries two links that start WebActivity.
 */
package com.zentetor.qsdj.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.gap.social.NTCct;
import com.ralmevio.AgreementActivity;
import com.selnobex.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sdk.platform.core.base.settings.SettingsManager;
import sdk.session.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class AgreementTest {
    private Activity game;
    private Activity agreement;

    /**
     * The agreement is whatever the game activity started last; it is null once the agreement has
     * been accepted.
     */
    private void startApp() throws Exception {
        game = Launch.start();
        agreement = Launch.next(game);
    }

    @Test
    public void firstStartOpensTheAgreementOverTheGame() throws Exception {
        startApp();
        assertTrue(game instanceof GameActivity);
        assertTrue(agreement instanceof AgreementActivity);
        // The agreement screen must show the j43 string among its visible texts.
        assertTrue(Launch.texts(agreement).contains(agreement.getString(R.string.j43)));
        // the registered lifecycle component hands the app and activity lifecycle to the social SDK
        assertTrue(NTCct.getInstance().initialized);
        // The social SDK must see the agreement, not the game, as the resumed activity.
        assertSame(agreement, NTCct.getInstance().resumed);
    }

    @Test
    public void agreeingKeepsTheGameAndIsNotAskedAgain() throws Exception {
        startApp();
        // f8f is the accept button, the same one Launch.agreed clicks.
        agreement.findViewById(R.id.f8f).performClick();
        assertTrue(agreement.isFinishing());
        assertFalse(game.isFinishing());
        assertTrue(SessionManager.getManager(game).isAccepted());
        // After acceptance, a new launch starts no further activity.
        assertNull(Launch.next(Launch.start()));
    }

    @Test
    public void disagreeingAsksAgainThenEndsTheGame() throws Exception {
        startApp();
        // ert is the decline button, which opens a confirmation dialog first.
        agreement.findViewById(R.id.ert).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // The dialog's negative button ends both activities and leaves the agreement unaccepted.
        confirm.findViewById(R.id.btn_negative).performClick();
        assertTrue(agreement.isFinishing());
        assertTrue(game.isFinishing());
        assertFalse(SessionManager.getManager(game).isAccepted());
    }

    @Test
    public void theSecondConfirmCanStillAgreeOrGoBack() throws Exception {
        startApp();
        agreement.findViewById(R.id.ert).performClick();
        // d20 closes the dialog and returns to the agreement.
        ShadowDialog.getLatestDialog().findViewById(R.id.d20).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        agreement.findViewById(R.id.ert).performClick();
        // The dialog's positive button accepts, and the game keeps running.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertTrue(SessionManager.getManager(game).isAccepted());
        assertFalse(game.isFinishing());
    }

    @Test
    public void withoutASecondConfirmClosingEndsTheGame() throws Exception {
        SettingsManager.init(game = Launch.start());
        // The flag is set before the agreement is started, so declining ends the game without a
        // dialog.
        SettingsManager.getSettings().flag = 1;
        agreement = Launch.next(game);
        agreement.findViewById(R.id.ert).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void theLinksOpenTheAgreementPages() throws Exception {
        startApp();
        TextView content = agreement.findViewById(R.id.wye);
        // Collects the clickable spans over the whole text; there must be exactly two.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The second link opens WebActivity with the privacy page's asset URL in its extras.
        links[1].onClick(content);
        Intent page = shadowOf(agreement.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getExtras().toString().contains("file:///android_asset/agreement/privacy.html"));
    }
}
