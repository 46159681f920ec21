/*
 * Checks that starting the game with ads enabled and the session accepted shows the splash ad as
 * the first dialog shown, within half a second.
 */
package com.ads.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.device.yqwcci;
import com.xiaomi.ad.mediation.MMAdScreen;
import com.zentetor.qsdj.mi.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import sdk.session.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    @Test
    public void theGamesStartOpensTheSplashAdOverTheGame() throws Exception {
        yqwcci.adsEnabled = 1;
        SessionManager.getManager(RuntimeEnvironment.getApplication()).accept();
        Launch.start();
        // Runs the main looper's work due within 500 ms; getShownDialogs keeps dialogs in the
        // order they were shown, so index 0 is the first one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // the splash ad, and the game's first ad over it
        Dialog splash = ShadowDialog.getShownDialogs().get(0);
        assertTrue(splash.isShowing());
        // The card is the close button's parent; its first child holds the ad's label.
        ViewGroup card = (ViewGroup) splash.findViewById(MMAdScreen.CLOSE_ID).getParent();
        assertEquals("Ad splash", ((TextView) card.getChildAt(0)).getText().toString());
    }
}
