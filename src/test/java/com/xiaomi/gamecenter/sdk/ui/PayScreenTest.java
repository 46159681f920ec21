/*
 * Robolectric tests of the payment screen. Each test starts the game through Launch, asks the
 * platform service for a payment with a chosen real-name page address or pay-limit notice, and
 * takes the pay screen that opens. Every code the service reports back lands in results. The After
 * method resets the shared service and the pay outcome. The checks cover the notice's button and
 * back key, back navigation on the real-name page, and whether an event number was logged.
 */
package com.xiaomi.gamecenter.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;
import com.xiaomi.gamecenter.sdk.web.webview.SdkWebView;
import com.xiaomi.hy.dj.PayService;
import com.zentetor.qsdj.mi.Launch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayScreenTest {
    private static final String VERIFY_PAGE = "https://verify.example/start";
    /**
     * A shared instance whose verifyUrl and payLimitNotice decide which extra step the pay screen
     * shows. They carry over between tests unless they are reset.
     */
    private final MiCommplatform service = MiCommplatform.getInstance();
    /**
     * Codes from the pay callback, in the order they arrive. JUnit creates a new test instance,
     * and with it a new list, for each test.
     */
    private final List<Integer> results = new ArrayList<>();

    @After
    public void unpaidWithNoNoticeOrCheck() {
        // Reset after each test, so a pay that reaches PayService in the next test finds the
        // cancelled outcome.
        PayService.payCode = PayService.CANCELLED;
        service.verifyUrl = null;
        service.payLimitNotice = null;
    }

    /**
     * Starts the app and, from the game, a payment of the game-centre service, as the channel plugin asks for it: the
     * service opens its pay screen, with the real-name page or the pay-limit notice when it asks for them.
     */
    private PayListActivity pay(String verifyUrl, String payLimitNotice) throws Exception {
        Activity game = Launch.agreed();
        service.verifyUrl = verifyUrl;
        service.payLimitNotice = payLimitNotice;
        service.miUniPay(game, new MiBuyInfo(), results::add);
        // The activity the game started next must be the pay screen, or the cast fails.
        return (PayListActivity) Launch.next(game);
    }

    /** Whether the game-centre SDK tracked an event of this number. */
    public static boolean tracked(int num) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The trailing comma keeps a number from matching a longer one. For example, num=20,
            // is not found in num=2024,.
            if (item.msg.contains("num=" + num + ",")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void thePayLimitNoticeEndsThePayOnCancelOrBackOnceAndGoesOnOnlyForItsOwnTag() throws Exception {
        PayListActivity screen = pay(null, "notice");
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        // On an ordinary notice, the positive button neither reports a result nor closes the
        // screen.
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(results.isEmpty());
        assertFalse(screen.isFinishing());

        screen = pay(null, "notice");
        notice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Back is sent as a press and then a release, as a real key would be. The pay ends with
        // one 3106 code and the screen finishes, so the pair counts once.
        notice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        notice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, results.size());
        assertEquals(3106, (int) results.get(0));
        assertTrue(screen.isFinishing());
        // the notice's back key cancels once for its press and release
        final int[] cancels = {0};
        // The key listener is driven directly with the same two events to count its cancel calls.
        PayLimitDialogKeyListener keys = new PayLimitDialogKeyListener(screen, new PayLimitNoticeDialog.Callback() {
            public void onCancel() {
                cancels[0]++;
            }

            public void onConfirm() {
            }
        });
        keys.onKey(notice, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        keys.onKey(notice, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, cancels[0]);

        // the tag that lets the pay go on is a hidden value: the service hands the notice that value
        pay(null, hidden.StringDecoder2.decode(new byte[]{}, 72));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs queued main-thread work before the check. With this tag, the positive button lets
        // the pay go on, and its code is PayService's cancelled outcome.
        ShadowLooper.idleMainLooper();
        assertEquals(PayService.CANCELLED, (int) results.get(1));
    }

    @Test
    public void leavingTheRealNamePageGoesBackThroughItsPagesThenEndsThePay() throws Exception {
        PayListActivity screen = pay(VERIFY_PAGE, null);
        // The page is found as the window's focused view, so the SdkWebView must hold focus once
        // it is shown.
        SdkWebView page = (SdkWebView) screen.findViewById(android.R.id.content).getRootView().findFocus();
        ShadowWebView web = shadowOf(page.getWebView());
        assertEquals(VERIFY_PAGE, web.getLastLoadedUrl());

        // A second page is loaded and canGoBack is forced to true. Back then steps within the page
        // once, and the pay stays open with no result.
        page.getWebView().loadUrl("https://verify.example/step2");
        web.setCanGoBack(true);
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(results.isEmpty());

        // With no page to return to, back ends the pay with -1001, finishes the screen, logs event
        // 2024 and removes every fragment.
        web.setCanGoBack(false);
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertEquals(-1001, (int) results.get(0));
        assertTrue(screen.isFinishing());
        assertTrue(tracked(2024));
        assertTrue(screen.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void theSdkWebViewsBackKeyWaitsForThePageThenReturnsThroughTheSdksPages() throws Exception {
        PayListActivity screen = pay(VERIFY_PAGE, null);
        SdkWebView page = (SdkWebView) screen.findViewById(android.R.id.content).getRootView().findFocus();
        WebView webView = page.getWebView();
        // the WebView hands its keys to its key listener (Robolectric's WebView has no engine that would)
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.callInstanceMethod(webView, "getListenerInfo"), "mOnKeyListener");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(keys.onKey(webView, KeyEvent.KEYCODE_BACK, back));
        // Before the page has finished, back runs a script in the page instead of navigating, and
        // it still consumes the key.
        assertEquals(hidden.NativeAdView.decodeText(new byte[0], 251), shadowOf(webView).getLastEvaluatedJavascript());

        shadowOf(webView).getWebViewClient().onPageFinished(webView, VERIFY_PAGE);
        // After the finish, openUrl adds a help page. Back then returns to the real-name page,
        // seen as a new load of its address.
        page.openUrl("https://verify.example/help");
        assertTrue(keys.onKey(webView, KeyEvent.KEYCODE_BACK, back));
        assertEquals(VERIFY_PAGE, shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).setCanGoBack(false);
        // On the first page with canGoBack false, the listener returns false and leaves the key to
        // the next handler.
        assertFalse("no page before the first", keys.onKey(webView, KeyEvent.KEYCODE_BACK, back));
    }
}
