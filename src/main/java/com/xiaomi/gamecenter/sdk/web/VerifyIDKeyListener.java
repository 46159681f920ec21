/*
 * Handles the back key for the ID verification web page, choosing between closing the fragment,
 * passing the press to a back handler, stepping back in web history, or leaving verification. All
 * state is read through static accessors on VerifyIDWebFragment, using the fragment held here.
 * Events that are not a back-key release return false, so other listeners and the system still get
 * them.
 */
package com.xiaomi.gamecenter.sdk.web;

import android.view.KeyEvent;
import android.view.View;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

public class VerifyIDKeyListener implements View.OnKeyListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment whose back handler, web view, start URL and pending URL every branch reads; the
     * listener keeps no state of its own.
     */
    public final VerifyIDWebFragment fragment;

    public VerifyIDKeyListener(VerifyIDWebFragment verifyIDWebFragment) {
        this.fragment = verifyIDWebFragment;
    }

    @Override  // android.view.View.OnKeyListener
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Hot-patch dispatch: a loaded patch may replace this method
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(keyCode), keyEvent}, this, changeQuickRedirect, false, 1995, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        // When a patch handles the call, its boxed Boolean is returned and none of the logic below
        // runs.
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Only a released back key is handled
        if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        // Without a back handler, the fragment is closed whether or not a web view exists.
        if (VerifyIDWebFragment.getBackHandler(this.fragment) == null) {
            VerifyIDWebFragment.closeFragment(this.fragment);
        } else if (VerifyIDWebFragment.getSdkWebView(this.fragment) == null) {
            VerifyIDWebFragment.getBackHandler(this.fragment).onBack();
        } else {
            String url = VerifyIDWebFragment.getSdkWebView(this.fragment).getCurrentUrl();
            // With no history entry to return to, the event is counted and verification is exited.
            if (!VerifyIDWebFragment.getSdkWebView(this.fragment).getWebView().canGoBack()) {
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2024).build());
                VerifyIDWebFragment.exitVerify(this.fragment);
            } else if (VerifyIDWebFragment.getStartUrl(this.fragment).equals(url)) {
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2024).build());
                VerifyIDWebFragment.exitVerify(this.fragment);
            } else {
                // A null current URL is not stored, but the WebView still steps back.
                if (url != null) {
                    VerifyIDWebFragment.setPendingUrl(this.fragment, url);
                }
                VerifyIDWebFragment.getSdkWebView(this.fragment).getWebView().goBack();
            }
        }
        // Each back-key release that reaches this point is consumed.
        return true;
    }
}
