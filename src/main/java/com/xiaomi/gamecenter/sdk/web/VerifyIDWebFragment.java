/*
 * Shows the verification page in an SdkWebView made on each onCreateView and opened at the start
 * URL. The static accessors expose the fragment's private state to callers that hold it, such as
 * the key listener given the fragment. Leaving through exitVerify removes the fragment and reports
 * failure to the listener.
 */
package com.xiaomi.gamecenter.sdk.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.web.webview.SdkWebView;

/** The real-name verification page: the service's web page in an {@link SdkWebView}; leaving it ends the verification. */
public class VerifyIDWebFragment extends Fragment {
    /** Handles the back key while the page has no web view. */
    public interface BackHandler {
        void onBack();
    }

    private String startUrl;
    private String pendingUrl;
    private SdkWebView sdkWebView;
    private BackHandler backHandler;
    private OnRealNameVerifyProcessListener listener;

    /**
     * Use this factory: onCreateView opens startUrl and exitVerify calls listener, both set only
     * here.
     */
    public static VerifyIDWebFragment newInstance(String startUrl, OnRealNameVerifyProcessListener listener) {
        VerifyIDWebFragment fragment = new VerifyIDWebFragment();
        fragment.startUrl = startUrl;
        fragment.listener = listener;
        return fragment;
    }

    public void setBackHandler(BackHandler backHandler) {
        this.backHandler = backHandler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sdkWebView = new SdkWebView(inflater.getContext());
        // Focusable in touch mode so the requestFocus below can take focus; without focus the key
        // listener gets no back key.
        sdkWebView.setFocusableInTouchMode(true);
        sdkWebView.setOnKeyListener(new VerifyIDKeyListener(this));
        // openUrl also pushes startUrl onto the bridge history, so it is the bottom entry the back
        // key can return to.
        sdkWebView.openUrl(startUrl);
        sdkWebView.requestFocus();
        return sdkWebView;
    }

    /**
     * Null unless setBackHandler was called.
     */
    public static BackHandler getBackHandler(VerifyIDWebFragment fragment) {
        return fragment.backHandler;
    }

    /**
     * Null before onCreateView has run.
     */
    public static SdkWebView getSdkWebView(VerifyIDWebFragment fragment) {
        return fragment.sdkWebView;
    }

    public static String getStartUrl(VerifyIDWebFragment fragment) {
        return fragment.startUrl;
    }

    /** The page the user went back from. */
    public static void setPendingUrl(VerifyIDWebFragment fragment, String url) {
        fragment.pendingUrl = url;
    }

    public static void closeFragment(VerifyIDWebFragment fragment) {
        // requireFragmentManager throws if the fragment is not attached; commitAllowingStateLoss
        // still removes it after the activity saved its state, where commit would throw.
        fragment.requireFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    /** The user leaves the verification unfinished. */
    public static void exitVerify(VerifyIDWebFragment fragment) {
        // The removal is scheduled before onFailure runs, so the listener sees the page already
        // leaving.
        closeFragment(fragment);
        fragment.listener.onFailure();
    }
}
