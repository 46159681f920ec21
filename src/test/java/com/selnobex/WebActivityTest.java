/*
 * Robolectric tests that drive the web screen through its own WebViewClient, WebChromeClient and
 * DownloadListener, taken from the page view's shadow, and check what the screen shows in return.
 * Each test starts the screen with open, which puts a page address and a title into the launching
 * intent and resumes the screen through Launch. Loading state is read from three views: the page,
 * a view shown between page start and finish, and an error view with a retry control. Alerts,
 * download prompts and file choosers are checked through the latest dialog and the next activity
 * started for a result.
 */
package com.selnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.zentetor.qsdj.mi.Launch;
import com.zentetor.qsdj.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import hidden.StringDecoder;
import hidden.TextDecoder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebActivityTest {
    /**
     * Page address given to the screen in five of the six tests. The first test shows that the
     * screen swaps this address for the settings server's agreement page instead of loading it as
     * given.
     */
    static final String AGREEMENT = "https://agreement.example/pro/agreement.html?t=59&appname=轻松搭建&c=xiaomi";

    /** The web screen opened with a page and a title, under the extras' keys that it reads. */
    static Activity open(String url, String title) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, 139), url);
        intent.putExtra(TextDecoder.decode(new byte[]{}, 22), title);
        // Tests read the last loaded address as soon as this returns, so the screen must have
        // asked the WebView to load by the time it is resumed.
        return Launch.resume(intent);
    }

    @Test
    public void theAgreementPageLoadsFromTheSettingsServerUnderItsTitle() throws Exception {
        Activity web = open(AGREEMENT, "用户协议");
        WebView page = web.findViewById(R.id.wld);
        ShadowWebView shadow = shadowOf(page);
        // The title extra reaches the title text unchanged, but the agreement address is replaced
        // with the settings server's page.
        assertEquals("https://127.0.0.1:8086/app/user_agreement_app.html", shadow.getLastLoadedUrl());
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.hjp)).getText().toString());

        // The client callbacks are called by hand because Robolectric's WebView fetches nothing.
        // Start shows the loading view and finish hides it, and the error view stays hidden
        // because no error was reported.
        shadow.getWebViewClient().onPageStarted(page, shadow.getLastLoadedUrl(), null);
        assertEquals(View.VISIBLE, web.findViewById(R.id.s82).getVisibility());
        shadow.getWebViewClient().onPageFinished(page, shadow.getLastLoadedUrl());
        assertEquals(View.GONE, web.findViewById(R.id.s82).getVisibility());
        assertEquals(View.GONE, web.findViewById(R.id.d5f).getVisibility());
        Launch.screenshot("web", web.getWindow().getDecorView());

        // The shadow page has nothing to go back to, so the back key finishes the screen instead
        // of navigating.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
    }

    @Test
    public void anotherPageLoadsAsItIsGiven() throws Exception {
        String other = "file:///android_asset/agreement/user.html";
        // A file-asset address goes to the WebView exactly as given, so the swap in the first test
        // is not applied to every address.
        assertEquals(other, shadowOf((WebView) open(other, "用户协议").findViewById(R.id.wld)).getLastLoadedUrl());
    }

    @Test
    public void aFailedLoadShowsTheErrorViewWhoseTapLoadsAgain() throws Exception {
        Activity web = open(AGREEMENT, "用户协议");
        WebView page = web.findViewById(R.id.wld);
        ShadowWebView shadow = shadowOf(page);
        // an image of the page that fails to load (not the main frame) leaves the page shown
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false);
        // The proxy answers false to every method, so isForMainFrame is false and the failure
        // counts as one for a part of the page. The error view stays hidden and nothing is
        // reloaded.
        shadow.getWebViewClient().onReceivedError(page, image, null);
        assertEquals(View.GONE, web.findViewById(R.id.d5f).getVisibility());
        assertEquals("https://127.0.0.1:8086/app/user_agreement_app.html", shadow.getLastLoadedUrl());

        // The older callback carries no request, and -2 is WebViewClient.ERROR_HOST_LOOKUP. After
        // this callback and the finish that a WebView would report next, the error view is shown
        // and the loading view is hidden.
        shadow.getWebViewClient().onReceivedError(page, -2, "offline", shadow.getLastLoadedUrl());
        shadow.getWebViewClient().onPageFinished(page, shadow.getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.d5f).getVisibility());
        assertEquals(View.GONE, web.findViewById(R.id.s82).getVisibility());

        // Tapping the retry control hides the error view, shows the loading view again and reloads
        // the same swapped address.
        web.findViewById(R.id.c_4).performClick();
        assertEquals(View.GONE, web.findViewById(R.id.d5f).getVisibility());
        assertEquals(View.VISIBLE, web.findViewById(R.id.s82).getVisibility());
        assertEquals("https://127.0.0.1:8086/app/user_agreement_app.html", shadow.getLastLoadedUrl());
    }

    @Test
    public void aPageAlertShowsItsMessageAndAnswersThePage() throws Exception {
        Activity web = open(AGREEMENT, "用户协议");
        WebView page = web.findViewById(R.id.wld);
        final boolean[] answered = {false};
        // The receiver sets the flag when the screen either confirms or cancels the result.
        JsResult result = new JsResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult result) {
                answered[0] = true;
            }
        });
        // A true return tells the WebView that the screen handles the alert itself. The message
        // goes into the dialog's standard message view, and the result is already completed while
        // the dialog is still up, so the page script does not wait for a tap.
        assertTrue(shadowOf(page).getWebChromeClient().onJsAlert(page, AGREEMENT, "领取成功", result));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("领取成功", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertTrue(answered[0]);
    }

    @Test
    public void theDownloadDialogAsksAgainAfterTheBackKeyClosedIt() throws Exception {
        Activity web = open(AGREEMENT, "用户协议");
        DownloadListener downloads = shadowOf((WebView) web.findViewById(R.id.wld)).getDownloadListener();
        // The trailing 10 is the content length. The empty strings stand for user agent, content
        // disposition and MIME type.
        downloads.onDownloadStart("https://127.0.0.1:8086/game.apk", "", "", "", 10);
        Dialog first = ShadowDialog.getLatestDialog();
        first.onBackPressed();
        // Idling the main looper runs the work queued by the back press before the dialog's state
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isShowing());

        // A second download must build a new dialog that is showing, so a prompt closed with back
        // does not stop the screen from asking again.
        downloads.onDownloadStart("https://127.0.0.1:8086/game.apk", "", "", "", 10);
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theFileChooserHandsThePickedFileToThePage() throws Exception {
        Activity web = open(AGREEMENT, "用户协议");
        WebView page = web.findViewById(R.id.wld);
        final List<Uri[]> picked = new ArrayList<>();
        ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                picked.add(value);
            }
        };
        // A true return promises the page an answer through the callback. The screen keeps that
        // promise by starting a chooser intent for a result.
        assertTrue(shadowOf(page).getWebChromeClient().onShowFileChooser(page, callback, null));
        ShadowActivity.IntentForResult chooser = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri file = Uri.parse("content://files/1");
        // A RESULT_OK reply hands its data URI to the page as a one-element array.
        shadowOf(web).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, picked.get(0)[0]);

        // A cancelled second request must still call back, with null, as WebView requires before
        // it opens another chooser. picked then holds one entry per request.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, callback, null);
        shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(picked.get(1));
    }
}
