/*
 * Checks that AnalyticsHub can load AnalyticsAdapter by class name, and that the adapter then
 * reports a message pop-up to MobclickAgent. The private loader and the listeners list are reached
 * by reflection. The adapter added here is removed in finally, so the shared hub does not keep it
 * for later tests.
 */
package com.ads.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.app.splash.SplashActivity;
import com.talmetec.hub.AnalyticsHub;
import com.umeng.analytics.MobclickAgent;
import com.zentetor.qsdj.mi.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import hidden.NativeAdView;
import hidden.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsAdapterTest {
    @Test
    public void theHubLoadsThePlatformsUmengServiceWhichTracksTheMessagePopUpsReport() throws Exception {
        Activity game = Launch.start();
        AnalyticsHub hub = AnalyticsHub.getInstance();
        // the hub loads the services its config names (under a hidden setting here) by class name
        Method load = AnalyticsHub.class.getDeclaredMethod("instantiateListener", String.class, Context.class);
        load.setAccessible(true);
        load.invoke(hub, AnalyticsAdapter.class.getName(), game);
        Field field = AnalyticsHub.class.getDeclaredField("listeners");
        field.setAccessible(true);
        List<?> services = (List<?>) field.get(hub);
        try {
            assertEquals(AnalyticsAdapter.class, services.get(services.size() - 1).getClass());
            // Opening SplashActivity with a message extra should make the adapter record an event;
            // the last one must carry the decoded event id and, under that same id in its map, the
            // decoded value.
            Launch.resume(new Intent(game, SplashActivity.class).putExtra(NativeAdView.decode(new byte[]{}, 136), "活动已开始"));
            Object[] event = MobclickAgent.events.get(MobclickAgent.events.size() - 1);
            String eventId = StringDecoder.decode(new byte[]{}, 238);
            assertEquals(eventId, event[0]);
            assertEquals(NativeAdView.decode(new byte[]{}, 135), ((Map<?, ?>) event[1]).get(eventId));
        } finally {
            services.remove(services.size() - 1);
        }
    }
}
