package com.xiaomi.gamecenter.sdk.web.webview;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The game-centre SDK's web view: a WebView with the bridge that keeps the pages the SDK opened, so that the back key
 * returns through them before the WebView's own history.
 */
public class SdkWebView extends FrameLayout {
    public final Bridge bridge = new Bridge();
    private final WebView webView;

    public SdkWebView(Context context) {
        super(context);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                bridge.ready = true;
            }
        });
        webView.setOnKeyListener(new WebViewKeyListener(this));
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Whether a page has loaded, so that the bridge's history holds. */
    public static boolean isBridgeReady(SdkWebView view) {
        return view.bridge.ready;
    }

    public void runScript(String script) {
        webView.evaluateJavascript(script, null);
    }

    public void openUrl(String url) {
        bridge.history.push(url);
        webView.loadUrl(url);
    }

    public WebView getWebView() {
        return webView;
    }

    public String getCurrentUrl() {
        return webView.getUrl();
    }

    /** The pages the SDK opened, the one shown now on top. */
    public static class Bridge {
        private final Deque<String> history = new ArrayDeque<>();
        private boolean ready;

        /** The page before the one shown now, taken off the history ({@link #openUrl} puts it back); "" when none. */
        public String gobackHistory() {
            if (history.size() < 2) {
                return "";
            }
            history.pop();
            return history.pop();
        }
    }
}
