package com.xiaomi.onetrack.data;

import android.content.Context;

/** Registers the registrar's receiver, off the thread that created the registrar. */
public class RegisterReceiverTask implements Runnable {
    public final Context context;

    public RegisterReceiverTask(ReceiverRegistrar registrar, Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        ReceiverRegistrar.register(context);
    }
}
