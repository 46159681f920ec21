/*
 * Checks what GameActivity does through its lifecycle delegate, starting it from the app's launch
 * intent. The @Before gives AppSettings an empty map of deep-link parameters, replaces the ad
 * controller's listeners with one that records each loaded slot id in order, and accepts the
 * session. One test checks the parameters taken from a first launch and the first ads loaded; the
 * other checks which later intents replace the parameters, and that the activity reaches
 * DESTROYED.
 */
package app.lifecycle.deeplink;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.Lifecycle;

import com.ralmevio.AgreementActivity;
import com.zentetor.qsdj.mi.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import adsdk.core.ads.manager.AdItem;
import adsdk.core.ads.manager.AdController;
import adsdk.core.ads.manager.AdResult;
import adsdk.core.ads.manager.LoadState;
import sdk.session.SessionManager;

/** The game's activity as it uses the lifecycle delegate: its lifecycle, the deep link it was opened with, its first ad. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleDelegateTest {
    /**
     * Slot ids in the order their load results arrive.
     */
    private final List<String> loaded = new ArrayList<>();
    private Intent launcher;

    @Before
    public void listenToTheAds() {
        Application app = RuntimeEnvironment.getApplication();
        launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // A fresh map for each test, since the instance getInstance returns is shared across
        // tests.
        AppSettings.getInstance().deeplinkParams = new HashMap<>();
        AdController.instance().listeners.clear();
        AdController.instance().addListener(new AdController.AdStatusListener() {
            public void onLoadResult(AdItem item, LoadState state, AdResult result) {
                loaded.add(item.getSlotId());
            }

            public void onStatusChanged(AdItem item, int status) {
            }

            public void onClicked(AdItem item) {
            }

            public void onClosed(AdItem item) {
            }
        });
        SessionManager.getManager(app).accept();
    }

    @Test
    public void theGameOpenedByADeepLinkKeepsItsParametersAndShowsItsFirstAd() {
        // Extras and the URI's query go into one string map: the int extra 3 becomes "3", and
        // page=shop comes from the data URI.
        launcher.putExtra("from", "push").putExtra("level", 3).setData(Uri.parse("qsdj://open?page=shop"));
        // setup drives the activity through create, start and resume before the checks.
        GameActivity game = Robolectric.buildActivity(GameActivity.class, launcher).setup().get();
        assertEquals(Lifecycle.State.RESUMED, game.getLifecycle().getCurrentState());
        HashMap<String, String> expected = new HashMap<>();
        expected.put("from", "push");
        expected.put("level", "3");
        expected.put("page", "shop");
        assertEquals(expected, AppSettings.getInstance().deeplinkParams);
        // List equality checks both order and count, so a third load or a reversed order fails.
        assertEquals(Arrays.asList("splash", "interstitial"), loaded);
    }

    @Test
    public void aLaterLinkToTheGameReplacesTheParametersOneToAnotherScreenDoesNot() {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, launcher).setup();
        // An intent for GameActivity itself replaces the stored campaign.
        game.newIntent(new Intent(game.get(), GameActivity.class).putExtra("campaign", "spring"));
        assertEquals("spring", AppSettings.getInstance().deeplinkParams.get("campaign"));
        // Same extra, but the component is AgreementActivity, so the parameters must stay as they
        // were.
        game.newIntent(new Intent(game.get(), AgreementActivity.class).putExtra("campaign", "summer"));
        assertEquals("spring", AppSettings.getInstance().deeplinkParams.get("campaign"));
        // Pausing, stopping and destroying, in that order, takes the lifecycle to DESTROYED.
        game.pause().stop().destroy();
        assertEquals(Lifecycle.State.DESTROYED, game.get().getLifecycle().getCurrentState());
    }
}
