/*
 * Hosts one web page in a WebView and reports user actions back to the starting activity through
 * result codes. onCreate reads the page address, header title and layout options from the
 * launching Intent, configures the WebView, and installs three helpers: WebClient tracks loading
 * and errors and hands non-web links to other apps, ChromeClient shows alerts, titles and the file
 * chooser, and DownloadHandler confirms and queues downloads. The loadFailed flag and the loading
 * and error views are shared by those helpers and by the retry listener on titleView. Page script
 * can call JsBridge to set a result or close the screen, and a file pick started by ChromeClient
 * is completed in onActivityResult.
 */
package com.selnobex;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentetor.qsdj.mi.R;

import java.math.BigDecimal;

import hidden.StringDecoder;
import hidden.TextDecoder;
import lib.sdk.core.base.model.DownloadInfo;
import lib.sdk.core.util.download.Downloader;
import app.analytics.tracker.logging.LogUtil;

public class WebActivity extends Activity {
    public WebView webView;
    public View loadingView = null;
    public RelativeLayout errorLayout;
    public TextView titleView;
    /**
     * Last load progress (0 to 100) reported by WebView, written by
     * ChromeClient.onProgressChanged.
     */
    public int progress;
    /**
     * Set to 1 by either onReceivedError overload and cleared only by the retry tap on titleView,
     * so while it is 1 onPageFinished shows the error layout again for every page that finishes.
     */
    public int loadFailed = 0;
    //上传文件回调
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Passed to startActivityForResult in launchFileChooser and checked in onActivityResult to
     * recognise the chooser's answer.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 0x9001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jqh);

        loadingView = findViewById(R.id.s82);
        errorLayout = findViewById(R.id.d5f);
        titleView = findViewById(R.id.c_4);
        // The error layout starts hidden; WebClient shows it when a main-frame load fails.
        errorLayout.setVisibility(View.GONE);
        TextView free_get = findViewById(R.id.knn);
        // When the locale's language does not match the decoded code (case-insensitive), the
        // free-get label is replaced with a decoded alternative text.
        boolean isZh = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(TextDecoder.decode(new byte[]{}, 148));
        if((free_get != null) && !isZh) {
            free_get.setText(TextDecoder.decode(new byte[]{}, 162));
        }
        webView = findViewById(R.id.wld);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setUseWideViewPort(true); // 适应屏幕分辨率
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 增强网页适应性
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true); // 自适应屏幕
        int margin = 0;
        settings.setDisplayZoomControls(false);
        // The mixed content setter exists only from API 21, hence the guard; ALWAYS_ALLOW lets an
        // HTTPS page load HTTP subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // The safe browsing setter exists only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(true);
        }

        Intent param = getIntent();

        // url decides whether the screen stays open, topbar only has to be non-null, and title
        // drives zoom, text size and the header text.
        String url = param.getStringExtra(StringDecoder.decode(new byte[]{}, 139));
        String topbar = param.getStringExtra(StringDecoder.decode(new byte[]{}, 134));
        String title = param.getStringExtra(TextDecoder.decode(new byte[]{}, 22));
        // Built-in pinch zoom is enabled only when title equals one of two decoded values;
        // otherwise built-in zoom stays off along with its on-screen controls.
        if(!TextUtils.isEmpty(title) && (title.equals(TextDecoder.decode(new byte[]{}, 139)) || title.equals(StringDecoder.decode(new byte[]{}, 249)))) {
            settings.setBuiltInZoomControls(true);
        }
        else {
            settings.setBuiltInZoomControls(false);
        }
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if(!isLandscape) {
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if(!TextUtils.isEmpty(title) && title.equals(StringDecoder.decode(new byte[]{}, 176))) {
                    // In portrait, for one decoded title, text zoom scales with screen width
                    // against 860 px, rounded to two decimals and capped at 1.0: 540 px gives
                    // 0.6279 → 0.63 → 230 × 0.63 = 144.9, truncated to 144%; 1080 px gives 1.26,
                    // capped to 1.0, so 230%.
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    int w_screen = dm.widthPixels;
                    BigDecimal b1 = new BigDecimal((float)w_screen / 860);
                    double k = Math.min(b1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), 1.0);
                    int textZoom = (int)(230 * k);
                    settings.setTextZoom(textZoom);
                }
            }
        }
        if(url != null) {
            // One fixed agreement address is replaced by the same page served from the
            // agreement_server string resource; that case also sets margin to 1 for the topbar
            // layout below.
            boolean isUAUrl = url.equals("https://agreement.example/pro/agreement.html?t=59&appname=轻松搭建&c=xiaomi");
            margin = isUAUrl ? 1 : 0;
            if(isUAUrl) {
                url = getString(R.string.agreement_server) + "/app/user_agreement_app.html";
            }
            webView.loadUrl(url);
        }
        else {
            // With no url a toast chosen by locale is shown and the activity finishes; finish()
            // does not end onCreate, so the logging, listeners and layout changes below still run.
            isZh = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(TextDecoder.decode(new byte[]{}, 245));
            if(isZh) {
                Toast.makeText(this, StringDecoder.decode(new byte[]{}, 61), Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(this, StringDecoder.decode(new byte[]{}, 249), Toast.LENGTH_SHORT).show();
            }
            finish();
        }
        // When url is null the concatenation puts the text "null" into the log line.
        String text = StringDecoder.decode(new byte[]{}, 27) + url;

        String str2 = TextDecoder.decode(new byte[]{}, 33);
        LogUtil.log(str2, text);

        // A copy is needed because url is reassigned above and the anonymous listener can only
        // capture an effectively final local.
        String url3 = url;

        // Tapping the title view acts as retry: it fades the view in, hides the error layout,
        // shows the loading view, clears loadFailed and reloads the starting address rather than
        // the page currently shown.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
                animator.setDuration(300);
                animator.start();

                if(webView != null) {
                    errorLayout.setVisibility(View.GONE);
                    if(!TextUtils.isEmpty(url3)) {
                        if(loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                        loadFailed = 0;
                        webView.loadUrl(url3);
                    }
                }
            }
        });
        webView.setWebViewClient(new WebClient());
        webView.setWebChromeClient(new ChromeClient());
        webView.setDownloadListener(new DownloadHandler());
        // Exposes JsBridge to script under a decoded object name; its methods are callable from
        // any page loaded in this WebView.
        webView.addJavascriptInterface(new JsBridge(), TextDecoder.decode(new byte[]{}, 52));
        // The header starts with the title extra; ChromeClient.onReceivedTitle may later replace
        // it with the page's own title.
        if(title != null) {
            TextView textview = findViewById(R.id.hjp);
            textview.setText(title);

        }
        // With a topbar extra the image button is removed from its parent and the WebView is
        // stretched to fill the area below view lhq, inset on all sides by margin in pixels (1 for
        // the agreement page, otherwise 0).
        if(topbar != null) {
            View iu = (ImageButton)findViewById(R.id.iu_);
            if(iu != null) {
                ViewGroup viewGroup = (ViewGroup)iu.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(iu);
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.BELOW, R.id.lhq);
                params.setMargins(margin, margin, margin, margin);
                webView.setLayoutParams(params);
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to onBackPressed, so it closes the screen instead of
        // stepping back through WebView history.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * WebView calls these methods on a background thread, not the UI thread. setResult only
     * records a result, which the caller receives when the activity finishes, for example through
     * goback; code 2 carries the params string and code 3 a URL, each under a decoded extra key,
     * and a later call replaces an earlier result.
     */
    public final class JsBridge {
        @JavascriptInterface
        public void giveReward(String params) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(new byte[]{}, 33), params);
            setResult(2, intent);
        }

        @JavascriptInterface
        public void jumpTo(String url) {
            Intent intent = new Intent();
            intent.putExtra(TextDecoder.decode(new byte[]{}, 61), url);
            setResult(3, intent);
        }

        @JavascriptInterface
        public void goback() {
            onBackPressed();
        }
    }

    /**
     * Every download the WebView starts is first confirmed in a dialog; only the positive button
     * enqueues it through Downloader.
     */
    public class DownloadHandler implements DownloadListener {
        /**
         * Most recent URL offered; if another download starts while the dialog is open only this
         * field changes, so confirming downloads the latest URL.
         */
        public String pendingUrl;
        /**
         * Non-null while a confirmation dialog is up; both buttons and cancel reset it so the next
         * download builds a fresh dialog.
         */
        public Dialog dialog;

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            showDownloadDialog(url);
        }

        public final void showDownloadDialog(String url) {
            pendingUrl = url;
            if(dialog == null) {
                // Title, message and button labels default to one decoded set and switch to
                // another when the locale's language does not match.
                boolean isZh = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 212));
                String title = StringDecoder.decode(new byte[]{}, 19);
                String message = StringDecoder.decode(new byte[]{}, 62);
                String btnText1 = TextDecoder.decode(new byte[]{}, 144);
                String btnText2 = TextDecoder.decode(new byte[]{}, 152);
                if(!isZh) {
                    title = TextDecoder.decode(new byte[]{}, 39);
                    message = TextDecoder.decode(new byte[]{}, 40);
                    btnText1 = StringDecoder.decode(new byte[]{}, 238);
                    btnText2 = StringDecoder.decode(new byte[]{}, 111);
                }
                dialog = new AlertDialog.Builder(WebActivity.this)
                        .setTitle(title)
                        .setMessage(message).setPositiveButton(btnText1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                downloadUrl(pendingUrl);
                                DownloadHandler.this.dialog = null;
                            }
                        }).setNegativeButton(btnText2, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DownloadHandler.this.dialog = null;
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                DownloadHandler.this.dialog = null;
                            }
                        }).show();
                // Applied after show(): touching outside no longer dismisses, while back still
                // cancels through the cancel listener.
                dialog.setCanceledOnTouchOutside(false);
            }
        }

        /**
         * Fills a DownloadInfo with fixed state and a locale-dependent label, but only its url and
         * label reach the request; the tag joins a decoded prefix with the current time in
         * milliseconds, so requests made in different milliseconds get different tags.
         */
        public final void downloadUrl(String url) {
            DownloadInfo cfg = new DownloadInfo();
            cfg.status = 0;
            cfg.progress = 0;
            cfg.loadFailed = 1;
            cfg.label = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 39)) ? StringDecoder.decode(new byte[]{}, 2) : TextDecoder.decode(new byte[]{}, 219);
            cfg.url = url;
            cfg.flag = 0;

            Downloader downloader = Downloader.getInstance(WebActivity.this);
            Downloader.Request request = new Downloader.Request(cfg.url);
            request.setLabel(cfg.label);
            request.setTag(TextDecoder.decode(new byte[]{}, 25) + System.currentTimeMillis());
            downloader.enqueue(request);
        }
    }

    public class ChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            String text = StringDecoder.decode(new byte[]{}, 90) + message;

            String str = TextDecoder.decode(new byte[]{}, 14);
            Log.d(str, text);

            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            String title = StringDecoder.decode(new byte[]{}, 74);
            String btnText = StringDecoder.decode(new byte[]{}, 6);
            boolean isZh = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(TextDecoder.decode(new byte[]{}, 72));
            if(!isZh) {
                title = StringDecoder.decode(new byte[]{}, 83);
                btnText = StringDecoder.decode(new byte[]{}, 174);
            }

            builder.setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(btnText, null);

            // 禁止响应按back键的事件
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    String text = StringDecoder.decode(new byte[]{}, 5) + keyCode + TextDecoder.decode(new byte[]{}, 13) + event;

                    String str = TextDecoder.decode(new byte[]{}, 197);
                    Log.v(str, text);
                    return true;
                }
            });

            // Together with the key listener above, which returns true for every key including
            // back, this leaves the positive button as the only way to close the dialog.
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();

            // confirm() runs right after show(), not on the button, so the page script resumes
            // while the dialog is still up; returning true stops WebView from showing its own
            // alert.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            String text = StringDecoder.decode(new byte[]{}, 11) + newProgress;

            String str = StringDecoder.decode(new byte[]{}, 36);
            Log.d(str, text);
            progress = newProgress;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            String text = StringDecoder.decode(new byte[]{}, 9) + title;

            String str = TextDecoder.decode(new byte[]{}, 221);
            Log.d(str, text);
            // The page title replaces the header only when the Intent extra read under this
            // decoded key is missing or empty.
            String temp = getIntent().getStringExtra(TextDecoder.decode(new byte[]{}, 78));
            TextView textView = findViewById(R.id.hjp);

            if(temp == null || temp.length() == 0) {
                textView.setText(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams paramlessFileChooserParams) {
            Log.d(TextDecoder.decode(new byte[]{}, 19), TextDecoder.decode(new byte[]{}, 246));
            // Returning true commits this activity to answering the callback later, which
            // onActivityResult does once the chooser returns.
            WebActivity.this.filePathCallback = filePathCallback;
            launchFileChooser();
            return true;
        }

    }

    public class WebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap icon) {
            super.onPageStarted(view, url, icon);

            Log.d(TextDecoder.decode(new byte[]{}, 48), TextDecoder.decode(new byte[]{}, 26));
            // Each page start hides the error layout and shows the loading view; onPageFinished
            // then decides whether the error layout comes back.
            errorLayout.setVisibility(View.GONE);

            if(loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            Log.d(StringDecoder.decode(new byte[]{}, 127), TextDecoder.decode(new byte[]{}, 174));
            if(loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            // Because loadFailed stays 1 until a retry, the error layout also reappears after the
            // replacement page loaded by onReceivedError finishes.
            if(loadFailed == 1) {
                if(errorLayout != null) {
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            String text = TextDecoder.decode(new byte[]{}, 107) + error;

            String str = StringDecoder.decode(new byte[]{}, 149);
            Log.d(str, text);
            // Subresource errors such as images or scripts are only logged; only main-frame
            // failures mark the load as failed.
            if(!request.isForMainFrame()) {
                return;
            }

            loadFailed = 1;
            if(loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }

            // Two loads are issued, one on the view passed in and one on the webView field; these
            // are the same WebView, since only webView uses this client.
            if(view != null) {
                view.loadUrl(TextDecoder.decode(new byte[]{}, 23));
                webView.loadUrl(TextDecoder.decode(new byte[]{}, 168) + TextDecoder.decode(new byte[]{}, 76));
            }
            if(errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            String text = TextDecoder.decode(new byte[]{}, 255) + description;

            String str = StringDecoder.decode(new byte[]{}, 58);
            Log.d(str, text);

            loadFailed = 1;
            if(loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }

            if(view != null) {
                view.loadUrl(StringDecoder.decode(new byte[]{}, 110));
                webView.loadUrl(TextDecoder.decode(new byte[]{}, 70) + StringDecoder.decode(new byte[]{}, 118));
            }
            if(errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TextDecoder.decode(new byte[]{}, 12), TextDecoder.decode(new byte[]{}, 39));
            errorLayout.setVisibility(View.GONE);
            // URLs starting with neither decoded prefix go to another app through an Intent built
            // from a decoded action; true is returned whether or not startActivity throws, so
            // WebView does not load them and a missing handler is ignored. False lets WebView load
            // matching URLs in place.
            if(!url.startsWith(TextDecoder.decode(new byte[]{}, 65)) && !url.startsWith(TextDecoder.decode(new byte[]{}, 164))) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 37), uri);
                    startActivity(intent);

                    return true;
                } catch (Exception e) {
                return true;
                }
            }

            return false;
        }
    }

    /**
     * Closes the screen like the back key; any result already set through JsBridge is kept.
     */
    public void onCloseButtonClick(View v) {
        onBackPressed();
    }

    /**
     * Sets result code 2 with no data, unlike giveReward which attaches params, then closes.
     */
    public void onFreegetButtonClick(View v) {
        setResult(2);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        String text = TextDecoder.decode(new byte[]{}, 234) + requestCode + StringDecoder.decode(new byte[]{}, 61);

        String str = StringDecoder.decode(new byte[]{}, 58);
        Log.d(str, text);
        // On RESULT_OK only the chooser's request code delivers a value: the picked Uri wrapped in
        // a one-element array, or null when no data came back. RESULT_CANCELED delivers null for
        // any request code while a callback is pending; other result codes, and OK for other
        // requests, return before clearing, so the callback stays pending.
        if(resultCode == Activity.RESULT_OK) {
            if(requestCode != FILE_CHOOSER_REQUEST_CODE || filePathCallback == null) {
                return ;
            }
            Uri uri = (data != null) ? data.getData() : null;
            filePathCallback.onReceiveValue(uri == null ? null : new Uri[] {uri});

        }
        else if(resultCode == Activity.RESULT_CANCELED) {
            if(filePathCallback == null) {
                return ;
            }
            filePathCallback.onReceiveValue(null);
        }
        else {
            return ;
        }
        // Cleared after delivery because a WebView file callback takes a single value.
        filePathCallback = null;
    }

    /**
     * Builds an Intent from a decoded action, category and MIME type, wraps it in a system chooser
     * with a decoded title, and starts it with FILE_CHOOSER_REQUEST_CODE; onActivityResult reads
     * back only one Uri.
     */
    public final void launchFileChooser() {
        Intent intent = new Intent(TextDecoder.decode(new byte[]{}, 130));
        intent.addCategory(StringDecoder.decode(new byte[]{}, 67));
        intent.setType(TextDecoder.decode(new byte[]{}, 93));
        startActivityForResult(Intent.createChooser(intent, TextDecoder.decode(new byte[]{}, 169)), FILE_CHOOSER_REQUEST_CODE);
    }
}
