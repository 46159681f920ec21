/*
 * Tests of the upload timing rules: how UploadHandler queues urgent and ordinary uploads, and when
 * EventDatabase considers a failed tracking URL due for another try. The handler runs on
 * Robolectric's paused main looper, so its messages stay queued until the test idles the looper,
 * which lets the test inspect which message codes are pending.
 */
package com.xiaomi.onetrack;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xiaomi.onetrack.cache.UploadHandler;
import com.xiaomi.onetrack.database.EventDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** When the cached events and the queued tracking URLs are sent. */
@RunWith(RobolectricTestRunner.class)
public class UploadRulesTest {
    @Test
    public void anUrgentUploadGoesAtOnceAndNothingIsScheduledDuringTheBackOff() {
        // Messages wait on the paused main looper until it is idled.
        UploadHandler handler = new UploadHandler(Looper.getMainLooper());
        handler.schedule(1, false);
        handler.schedule(0, true);
        shadowOf(Looper.getMainLooper()).idle();
        // The urgent schedule for 0 was handled when the looper was idled, while the ordinary
        // schedule for 1 is still waiting for its delay.
        assertFalse(handler.hasMessages(0));
        assertTrue(handler.hasMessages(1));

        // A pending message 1000 stands for the back-off, during which a new schedule adds
        // nothing.
        handler.sendEmptyMessageDelayed(1000, 10000);
        handler.schedule(2, false);
        assertFalse(handler.hasMessages(2));
    }

    @Test
    public void aFailedUrlIsTriedAgainAfterTheIntervalOfItsRetryAndAtMostFourTimes() {
        EventDatabase database = EventDatabase.getInstance();
        long now = 100000;
        // With no retries yet, a URL is due at once; with one retry it needs 1000 ms, so 999 ms is
        // too soon.
        assertTrue(database.isDue(now, now, 0));
        assertFalse(database.isDue(now, now - 999, 1));
        assertTrue(database.isDue(now, now - 1000, 1));
        // Two retries need 15000 ms and three need 900000 ms, the same values as the upload
        // levels; with four retries, 100000 ms since time 0 is still not due.
        assertFalse(database.isDue(now, now - 14999, 2));
        assertTrue(database.isDue(now, now - 900000, 3));
        assertFalse(database.isDue(now, 0, 4));
    }
}
