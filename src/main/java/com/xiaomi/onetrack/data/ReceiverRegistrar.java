/*
 * Registers one shared broadcast receiver for two actions. init creates the singleton once, and
 * its constructor hands a RegisterReceiverTask to TaskExecutor. register instead registers at once
 * on the calling thread, using the context it is given.
 */
package com.xiaomi.onetrack.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import hidden.StringDecoder;
import hidden.StringDecoder2;

/**
 * 注册特定广播的接收器
 */
public class ReceiverRegistrar {

    private static final String ACTION_TAG = StringDecoder.decode(new byte[]{}, 50);
    private static ReceiverRegistrar instance;

    private static BroadcastReceiver receiver = new ActionReceiver();

    private ReceiverRegistrar(Context context) {
        // Only the application context is passed on, so the registration is not tied to an
        // Activity's lifetime.
        Context applicationContext = context.getApplicationContext();
        com.xiaomi.onetrack.util.TaskExecutor.execute(new RegisterReceiverTask(this, applicationContext));
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new ReceiverRegistrar(context);
        }
    }

    public static void register(Context context) {
        registerActions(context);
    }

    private static void registerActions(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(new byte[]{}, 142));
        filter.addAction(StringDecoder2.decode(new byte[]{}, 190));
        context.registerReceiver(receiver, filter);
    }
}
