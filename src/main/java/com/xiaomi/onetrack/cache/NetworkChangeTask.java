/*
 * Runs on a TaskExecutor thread after each network change broadcast: it starts the receiver's
 * upload handler, then, when connected, queues one upload message for each priority 0, 1 and 2,
 * delayed by that priority's configured interval.
 */
package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.config.ConfigHelper;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;

import hidden.StringDecoder;

public class NetworkChangeTask implements Runnable {
    public final NetworkReceiver owner;

    public NetworkChangeTask(NetworkReceiver receiver) {
        this.owner = receiver;
    }

    @Override
    public void run() {
        this.owner.uploadHandler.start();
        try {
            boolean available = NetworkUtils.isNetworkConnected();
            Logger2.log(StringDecoder.decode(new byte[]{56, 72, 36, 75, 42, 78, 26, 115, 30, 123, 9},
                    109), StringDecoder.decode(new byte[]{}, 67) + available);
            if (available) {
                for (int priority : new int[]{0, 1, 2}) {
                    int delay = ConfigHelper.getInterval(priority);
                    // Skipping priorities already queued keeps repeated broadcasts from stacking a
                    // second upload of the same priority.
                    if (!this.owner.uploadHandler.hasMessages(priority)) {
                        this.owner.uploadHandler.sendEmptyMessageDelayed(priority, delay);
                    }
                }
            }
        } catch (Exception e) {
            // The failure is only logged; the next broadcast tries again.
            Logger2.log(StringDecoder.decode(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 166) + e);
        }
    }
}
