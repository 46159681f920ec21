/*
 * Module with order 0 whose two lifecycle hooks each only write a debug log line tagged with key.
 */
package com.app.modules;

import android.app.Application;
import android.content.Context;

import com.app.lifecycle.ModuleBase;

import hidden.NativeAdView;
import hidden.StringDecoder;
import app.analytics.tracker.logging.Logger3;

public class ModuleInit extends ModuleBase {
    /**
     * Decoded once per instance at construction and reused as the log tag by both hooks.
     */
    public String key = NativeAdView.decode(new byte[]{}, 84);

    @Override
    public void onAppCreate(Application app) {
        Logger3.debug(key, StringDecoder.decode(new byte[]{}, 118));
    }

    @Override
    public void onAttach(Application app, Context base) {
        Logger3.debug(key, NativeAdView.decode(new byte[]{}, 15));
    }

    @Override
    public int getOrder() {
        return 0;
    }

}
