/*
 * Robolectric tests of the sign-up form opened over the game. The first test submits with the
 * agreement ticked, first with every field empty and then with text typed into five fields, and
 * checks the toasts, including those that show once the main looper has run three seconds. The
 * second test follows the first link in the agreement text to a WebActivity page, then answers the
 * dialogs shown by R.id.ffr and by submitting with the agreement unticked. Each test calls open()
 * first, since it sets both fields, and each ends with the form still open.
 */
package com.zentetor.qsdj.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.selnobex.WebActivity;
import com.zentetor.qsdj.mi.Launch;
import com.zentetor.qsdj.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import hidden.StringDecoder2;
import hidden.StringPool;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterActivityTest {
    /**
     * Set by open(): game is the activity Launch.start() gives, and form is the RegisterActivity
     * resumed over it.
     */
    private Activity game;
    private RegisterActivity form;

    /** The sign-up form over the game, as the login flow opens it. */
    private void open() throws Exception {
        game = Launch.start();
        form = (RegisterActivity) Launch.resume(new Intent(game, RegisterActivity.class));
    }

    /**
     * Finds the view by id in the form, so the id must name an EditText in its layout or the cast
     * throws; the new text replaces any earlier text.
     */
    private void type(int field, String text) {
        ((EditText) form.findViewById(field)).setText(text);
    }

    @Test
    public void theFormChecksItsFieldsOnSubmitAndWhileTyping() throws Exception {
        open();
        form.agreementCheck.setChecked(true);
        form.realNameButton.performClick();
        // With the agreement ticked and all fields empty, submitting gives this toast; the second
        // test expects the same string once the dialog has ticked the agreement.
        assertEquals(StringDecoder2.decode(new byte[]{}, 59), ShadowToast.getTextOfLatestToast());

        type(R.id.zuv, "player");
        type(R.id.nh8, "secret");
        type(R.id.b85, "other");
        type(R.id.kyl, "张三");
        type(R.id.a8l, "123");
        Launch.screenshot("register", game.getWindow().getDecorView(), form.getWindow().getDecorView());
        form.realNameButton.performClick();
        // Once all five fields hold text, the same click is expected to give a toast that differs
        // from the empty form's.
        assertEquals(StringDecoder2.decode(new byte[]{}, 189), ShadowToast.getTextOfLatestToast());

        // three seconds after typing: the account, the second password and the ID number are checked
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // showedToast searches every toast shown so far, not only the latest, so these three pass
        // in any order.
        assertTrue(ShadowToast.showedToast(form.getString(R.string.account_invalid)));
        assertTrue(ShadowToast.showedToast(form.getString(R.string.password_mismatch)));
        assertTrue(ShadowToast.showedToast(StringPool.decode(new byte[]{}, 252)));
        // None of these checks may close the form.
        assertFalse(form.isFinishing());
    }

    @Test
    public void theAgreementIsLinkedAndAskedForBeforeSubmitOrClose() throws Exception {
        open();
        TextView agreement = form.findViewById(R.id.tv_agreement);
        // Collects the clickable spans over the whole agreement text; exactly two are expected,
        // and only the first is followed here.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(agreement);
        // Robolectric records the activity the span's click starts instead of launching it, and
        // getNextStartedActivity takes it from the application's queue.
        Intent page = shadowOf(form.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // Matches the asset path against the extras' text, so the check doesn't depend on the
        // extra's key.
        assertTrue(page.getExtras().toString().contains("file:///android_asset/agreement/user.html"));

        // The click is expected to show an AlertDialog; getLatestDialog returns the newest one
        // shown.
        form.findViewById(R.id.ffr).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Runs what the click posted to the main thread before the dialog's state is read.
        ShadowLooper.idleMainLooper();
        assertFalse(ask.isShowing());
        assertFalse(form.isFinishing());
        // The neutral answer leaves the form open and the agreement still unticked.
        assertFalse(form.agreementCheck.isChecked());

        // Submitting with the agreement unticked shows another dialog; its positive button ticks
        // the box, and the submit then goes on to the empty-field toast.
        form.realNameButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(form.agreementCheck.isChecked());
        assertEquals(StringDecoder2.decode(new byte[]{}, 59), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }
}
