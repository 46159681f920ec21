/*
 * Checks AdEventMonitor's click counting on its shared singleton. reported scans the events
 * MobclickAgent has recorded for the anomaly event id. The @Before zeroes the monitor's counters
 * and timestamps and clears those events, so each test starts with no clicks counted. One test
 * drives clicks through a banner shown by AdController; the others call onEvent and trackSynced
 * directly.
 */
package app.ads.loader.tracking;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.device.yqwcci;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.ad.mediation.MMAdScreen;
import com.zentetor.qsdj.mi.Launch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import adsdk.core.ads.manager.AdItem;
import adsdk.core.ads.manager.AdController;
import adsdk.core.ads.manager.AdResult;
import adsdk.core.ads.manager.LoadState;
import sdk.session.SessionManager;

/** The ad-event monitor, fed by the ad manager's shows and clicks, reporting to the analytics. */
@RunWith(RobolectricTestRunner.class)
public class MonitorTest {
    private final AdEventMonitor monitor = AdEventMonitor.getInstance();
    /**
     * Event id under which the monitor reports an anomaly, decoded once per test instance.
     */
    private final String anomaly = hidden.StringDecoder2.decode(new byte[]{}, 18);

    @Before
    public void aFreshMonitor() {
        // The monitor instance is shared across tests, so without these resets a count left by one
        // test would carry into the next.
        monitor.dataIndex = 0;
        monitor.errFlag = 0;
        Arrays.fill(monitor.dataSources, 0);
        monitor.callTimestamps.clear();
        monitor.callStep = 0;
        monitor.step = 0;
        MobclickAgent.events.clear();
    }

    private boolean reported() {
        // True when any recorded event has the anomaly id as its first element.
        for (Object[] event : MobclickAgent.events) {
            if (anomaly.equals(event[0])) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anAdClickedSixTimesAfterItsShowIsReported() throws Exception {
        // Listeners from earlier tests are dropped so only the one added below hears this banner.
        AdController.instance().listeners.clear();
        yqwcci.adsEnabled = 1;
        SessionManager.getManager(RuntimeEnvironment.getApplication()).accept();
        View game = Launch.start().getWindow().getDecorView();
        // the game listens to its ads' clicks, and asks for a banner
        AdController.instance().addListener(new AdController.AdStatusListener() {
            public void onLoadResult(AdItem item, LoadState state, AdResult result) {
            }

            public void onStatusChanged(AdItem item, int status) {
            }

            public void onClicked(AdItem item) {
            }

            public void onClosed(AdItem item) {
            }
        });
        AdController.instance().requestAd("banner", 2, 0, 0, 0);
        // Idling the main looper lets the requested banner load and show, so its close button
        // exists for the lookup below.
        ShadowLooper.idleMainLooper();
        View card = (View) game.findViewById(MMAdScreen.CLOSE_ID).getParent();
        // Five clicks on the shown card stay under the threshold; the sixth is the first to be
        // reported.
        for (int i = 0; i < 5; i++) {
            card.performClick();
        }
        assertFalse(reported());
        card.performClick();
        assertTrue(reported());
    }

    @Test
    public void sixClicksWithNoShowBetweenThemAreReported() {
        // Six onEvent calls for one unit, with no show between them, reach the same threshold
        // directly.
        for (int i = 0; i < 6; i++) {
            monitor.onEvent("unit");
        }
        assertTrue(reported());
    }

    @Test
    public void aShowBetweenClicksTakesNoClickBack() {
        // A trackSynced show before the fourth click does not lower the count: six clicks are
        // still reported.
        for (int i = 0; i < 6; i++) {
            if (i == 3) {
                monitor.trackSynced("unit");
            }
            monitor.onEvent("unit");
        }
        assertTrue(reported());
    }
}
