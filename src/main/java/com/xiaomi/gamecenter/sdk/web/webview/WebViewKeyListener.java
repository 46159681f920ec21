/*
 * Handles back presses for an SdkWebView. Before the script bridge is ready, it runs a script and
 * consumes the key. After that, it prefers a history target supplied by the bridge and otherwise
 * falls back to the WebView's own history. It returns false when neither source has a page to go
 * back to.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import hidden.StringDecoder;
import hidden.NativeAdView;

public class WebViewKeyListener implements View.OnKeyListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The wrapped view whose bridge state, script runner and inner WebView the handler uses.
     */
    public final SdkWebView webView;

    public WebViewKeyListener(SdkWebView sdkWebView) {
        this.webView = sdkWebView;
    }

    @Override // android.view.View.OnKeyListener
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Hot-patch dispatch: a loaded patch may replace this method
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(keyCode), keyEvent}, this, changeQuickRedirect, false, 2019, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Only a pressed back key is handled
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // While the bridge is not ready, no history navigation happens, yet the key is still
            // consumed.
            if (!SdkWebView.isBridgeReady(this.webView)) {
                Logger.e(StringDecoder.decode(new byte[0], 53));
                this.webView.runScript(NativeAdView.decodeText(new byte[0], 251));
                return true;
            }
            Logger.e(StringDecoder.decode(new byte[0], 199), NativeAdView.decodeText(new byte[0], 188));
            Logger.e(NativeAdView.decodeText(new byte[0], 127));
            // The bridge is asked for a target only after the readiness check has passed.
            String gobackHistory = this.webView.bridge.gobackHistory();
            Logger.e(NativeAdView.decodeText(new byte[0], 201) + gobackHistory);
            // A non-empty target from the bridge takes priority over native WebView history.
            if (!TextUtils.isEmpty(gobackHistory)) {
                this.webView.openUrl(gobackHistory);
                return true;
            } else if (this.webView.getWebView().canGoBack()) {
                this.webView.getWebView().goBack();
                return true;
            }
        }
        // Reached for other keys, for a back-key release, or when there is no page to return to,
        // so the event can propagate.
        return false;
    }
}
