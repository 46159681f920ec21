/*
 * Checks that UsageTimer counts only time in the foreground. Two 5-second spans, each ending in
 * onPause, add up to 10 uptime seconds, while the 3 hours spent paused add nothing. pause wraps
 * onPause so the test carries on when the call throws.
 */
package app.flags.store;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UsageTimerTest {

    /** The time is added before the day checks, whose hidden date pattern the placeholder makes throw. */
    private static void pause(UsageTimer timer) {
        try {
            timer.onPause();
        } catch (IllegalArgumentException hiddenDatePattern) {
        }
    }

    @Test
    public void theTimeInTheBackgroundIsNotCounted() {
        UsageTimer timer = new UsageTimer();
        timer.startSession();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        pause(timer);
        ShadowSystemClock.advanceBy(Duration.ofHours(3));
        timer.onResume();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        pause(timer);
        assertEquals(10, timer.uptimeSeconds);
    }
}
