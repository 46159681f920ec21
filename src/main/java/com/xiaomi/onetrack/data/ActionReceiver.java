/*
 * A broadcast receiver that writes one log entry when the intent's action matches either of two
 * constants. It does nothing for any other action.
 */
package com.xiaomi.onetrack.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.Logger2;

import hidden.NativeAdView;
import hidden.StringDecoder;

public final class ActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(StringDecoder.decode(new byte[]{}, 224))
                || action.equals(StringDecoder.decode(new byte[]{}, 250))) {
            // The logged text depends on a third constant. When the action equals it, one message
            // is chosen; otherwise the text from the other decoder is used.
            String value = action.equals(StringDecoder.decode(new byte[]{}, 115))
                    ? StringDecoder.decode(new byte[]{}, 196)
                    : NativeAdView.decode(new byte[]{}, 37);
            Logger2.log(NativeAdView.decode(new byte[]{}, 179), value);
        }
    }
}
