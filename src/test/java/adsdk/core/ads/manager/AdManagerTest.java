/*
 * Each test drives the game's ad buttons. It starts the game through Launch or an
 * ActivityController and closes its start-up ads. It registers an AdSlotHelper and an
 * AdStatusListener per slot through watch, then taps the button whose text is the slot name.
 * Callbacks append names to events, and the tests compare that order together with entries in
 * tfdmyh.notices. resetTheAds puts the AdController singleton and the static tables back to a
 * known start before each test; otherwise that state is shared between tests.
 */
package adsdk.core.ads.manager;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.device.yqwcci;
import com.xiaomi.ad.mediation.MMAdScreen;
import com.zentetor.qsdj.mi.GameActivity;
import com.zentetor.qsdj.mi.Launch;
import com.zsohun.tfdmyh;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import sdk.session.SessionManager;

/** The game's ad buttons, from the app's start, through the ad manager to the ad-mediation SDK and back. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Callback names in arrival order; cleared once the start-up ads are closed.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * The last result handed to onReward, read by the reward test.
     */
    private AdResult reward;
    /**
     * Set on the first tap, unless a test builds the activity itself.
     */
    private Activity game;

    @Before
    public void resetTheAds() {
        // Zeroes the activity count and the full-screen ad count and resets the background and
        // warm-up flags, so each test starts as a fresh app.
        AdController manager = AdController.instance();
        manager.helpers.clear();
        manager.listeners.clear();
        manager.startedActivities = 0;
        manager.showingFullScreenAds = 0;
        manager.wentToBackground = false;
        manager.warmedUp = false;
        // Drops notices and any reward or template slot an earlier test wrote, and sets adsEnabled
        // to 1 so ads are requested.
        tfdmyh.notices.clear();
        tfdmyh.slots.remove("reward");
        tfdmyh.slots.remove("template");
        yqwcci.adsEnabled = 1;
        SessionManager.getManager(RuntimeEnvironment.getApplication()).accept();
    }

    /** The game hands in its callbacks for a slot, and a listener for the clicks. */
    private void watch(final String slot, final int adType) {
        // Each call adds another helper, so a slot watched twice has two. adType comes back as the
        // request code: these tests use 0 for interstitial, 1 for reward, 2 for banner and 3 for
        // template.
        AdController.instance().addHelper(new AdSlotHelper() {
            public String getSlotId() {
                return slot;
            }

            public int getRequestCode() {
                return adType;
            }

            public void onShow() {
                events.add("show");
            }

            public void onClose() {
                events.add("close");
            }

            public void onReward(AdResult result) {
                events.add("reward");
                reward = result;
            }

            public void onLoaded(AdResult result) {
                events.add("loaded");
            }

            public void onLoadFailed() {
                events.add("loadFailed");
            }

            public void onLoadError(AdItem item) {
                events.add("loadError");
            }

            public void onFinished() {
                events.add("finished");
            }

            public void onFailed(AdItem item) {
                events.add("failed");
            }
        });
        // Records only onClicked, so any "click" in events comes from this listener, not from the
        // helper.
        AdController.instance().addListener(new AdController.AdStatusListener() {
            public void onLoadResult(AdItem item, LoadState state, AdResult result) {
            }

            public void onStatusChanged(AdItem item, int status) {
            }

            public void onClicked(AdItem item) {
                events.add("click");
            }

            public void onClosed(AdItem item) {
            }
        });
    }

    /**
     * Advances the main looper's clock by millis and runs what is due; idle(0) runs only work
     * already posted.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static View find(View view, Class<?> type, String text) {
        // With text given, the match is also checked against the view's text through a Button
        // cast, so type must then be Button or a subclass.
        if (type.isInstance(view) && (text == null || text.equals(((Button) view).getText().toString()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the game's button for a slot. */
    private void tap(String slot) throws Exception {
        // The first tap starts the game and clears its start-up ads; later taps reuse the same
        // activity.
        if (game == null) {
            game = Launch.start();
            closeTheFirstAd();
        }
        // Picks the Button whose text equals the slot name; if none exists, find returns null and
        // the click throws, failing the test.
        find(game.getWindow().getDecorView(), Button.class, slot).performClick();
        idle(0);
    }

    /** The game shows its splash ad and its first ad as it starts: they are closed before the test's own. */
    private void closeTheFirstAd() {
        // 500 ms lets both start-up ads appear; only dialogs still showing are closed.
        idle(500);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing()) {
                shown.findViewById(MMAdScreen.CLOSE_ID).performClick();
            }
        }
        events.clear();
    }

    private View adCard() {
        // The ad card is the parent of the first view with the close id in the game's window,
        // where banner and template ads are placed.
        return (View) game.getWindow().getDecorView().findViewById(MMAdScreen.CLOSE_ID).getParent();
    }

    @Test
    public void aWatchedRewardVideoRewardsItsSlot() throws Exception {
        watch("reward", 1);
        tap("reward");
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // Playing for the whole video length earns the reward before the close.
        idle(MMAdScreen.Video.VIDEO_MILLIS);
        ad.findViewById(MMAdScreen.CLOSE_ID).performClick();
        assertEquals(asList("loaded", "show", "reward", "close", "finished"), events);
        assertFalse(ad.isShowing());
        assertEquals("reward", new JSONObject(reward.toJson()).getString(hidden.StringDecoder.decode(new byte[]{}, 42)));
        assertTrue(tfdmyh.notices.contains("closed:reward"));
        // No full-screen ad is still counted once the reward ad has closed.
        assertEquals(0, AdController.instance().showingFullScreenAds);
    }

    @Test
    public void aRewardVideoStillLoadingWhenTheGameClosesIsCancelledWithoutAReward() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Built through ActivityController rather than Launch so that the test can pause, stop and
        // destroy the activity itself.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, launcher).setup();
        game = controller.get();
        closeTheFirstAd();
        watch("reward", 1);
        tap("reward");
        // The first reward video is watched in full and closed, and events is cleared, so the
        // second tap starts with nothing pending from the first.
        idle(MMAdScreen.Video.VIDEO_MILLIS);
        ShadowDialog.getLatestDialog().findViewById(MMAdScreen.CLOSE_ID).performClick();
        events.clear();
        find(game.getWindow().getDecorView(), Button.class, "reward").performClick();
        // Teardown follows the tap at once, before the looper runs any posted load work; idle(0)
        // then runs that work, and no reward may arrive.
        controller.pause().stop().destroy();
        idle(0);
        assertFalse(events.contains("reward"));
    }

    @Test
    public void aRewardVideoClosedBeforeItsEndGivesNoReward() throws Exception {
        watch("reward", 1);
        tap("reward");
        // Closing 1000 ms before the video ends gives failed in place of reward, while close and
        // finished still follow.
        idle(MMAdScreen.Video.VIDEO_MILLIS - 1000);
        ShadowDialog.getLatestDialog().findViewById(MMAdScreen.CLOSE_ID).performClick();
        assertEquals(asList("loaded", "show", "failed", "close", "finished"), events);
    }

    @Test
    public void anInterstitialShowsHalfASecondAfterItsLoadAndRewardsOnClose() throws Exception {
        watch("interstitial", 0);
        tap("interstitial");
        // Right after the tap only the load has been reported; the interstitial shows 500 ms
        // later.
        assertEquals(asList("loaded"), events);
        idle(500);
        Dialog ad = ShadowDialog.getLatestDialog();
        ((View) ad.findViewById(MMAdScreen.CLOSE_ID).getParent()).performClick();
        ad.findViewById(MMAdScreen.CLOSE_ID).performClick();
        // The card, which is the close control's parent, was tapped before the close, so click and
        // reward come before close.
        assertEquals(asList("loaded", "show", "click", "reward", "close", "finished"), events);
        assertFalse(ad.isShowing());
    }

    @Test
    public void aClickIsTrackedOnceWhateverListensToIt() throws Exception {
        app.ads.loader.tracking.AdEventMonitor monitor = app.ads.loader.tracking.AdEventMonitor.getInstance();
        watch("banner", 2);
        // The banner slot is watched twice, giving two helpers and two listeners.
        watch("banner", 2);
        tap("banner");
        // Baseline of the monitor's counter before the click; one click must add exactly one,
        // whatever number of listeners hear it.
        int tracked = monitor.callStep;
        adCard().performClick();
        assertEquals(tracked + 1, monitor.callStep);
        // With every listener removed, a second click still adds exactly one.
        AdController.instance().listeners.clear();
        adCard().performClick();
        assertEquals(tracked + 2, monitor.callStep);
    }

    @Test
    public void aBannerShowsAtTheBottomOfTheGameUntilItIsClosed() throws Exception {
        watch("banner", 2);
        tap("banner");
        View card = adCard();
        ViewGroup container = (ViewGroup) card.getParent();
        // The card's container sits in a FrameLayout at the bottom, centred horizontally.
        assertEquals(android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL,
                ((android.widget.FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        card.performClick();
        card.findViewById(MMAdScreen.CLOSE_ID).performClick();
        assertEquals(asList("loaded", "show", "click", "close", "finished"), events);
        // Closing removes the container from the window.
        assertNull(container.getParent());
    }

    @Test
    public void aTemplateAdFillsItsLayoutOverTheGameUntilItIsClosed() throws Exception {
        watch("template", 3);
        tap("template");
        View card = adCard();
        // The layout is the card's grandparent; -1 is MATCH_PARENT, so it spans its parent's
        // width.
        ViewGroup layout = (ViewGroup) card.getParent().getParent();
        assertEquals(-1, layout.getLayoutParams().width);
        card.findViewById(MMAdScreen.CLOSE_ID).performClick();
        // No click is made here, so the expected list has none.
        assertEquals(asList("loaded", "show", "close", "finished"), events);
        assertNull(layout.getParent());
    }

    @Test
    public void withAdsTurnedOffNoAdIsRequested() throws Exception {
        // With adsEnabled 0, the tap produces no callbacks and no dialog is ever shown.
        yqwcci.adsEnabled = 0;
        watch("reward", 1);
        tap("reward");
        assertTrue(events.isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anAdThatFailsToLoadTellsItsSlotAndTheNativeSide() throws Exception {
        // An empty placementId makes the reward load fail.
        tfdmyh.slots.put("reward", new JSONObject().put("placementId", ""));
        watch("reward", 1);
        tap("reward");
        // Gives the failed load 10 ms to report.
        idle(10);
        assertEquals(asList("loadFailed", "failed", "loadError"), events);
        // The notice carries LoadState.FAILURE's ordinal after "loaded::".
        assertTrue(tfdmyh.notices.contains("loaded::" + LoadState.FAILURE.ordinal()));
    }

    @Test
    public void comingBackAfterFifteenSecondsAwayShowsTheWarmStartAd() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, launcher).setup();
        // Going to the background and back right after start is too soon for the warm-start ad.
        controller.pause().stop().restart().resume();
        assertFalse(tfdmyh.notices.contains("warmStart"));
        // the ad manager's clock is the wall clock, which the looper does not move: its start moves back
        AdController.instance().initTime -= 15000L;
        // With initTime moved back 15000 ms, the same pause and return counts as fifteen seconds
        // away.
        controller.pause().stop().restart().resume();
        assertTrue(tfdmyh.notices.contains("warmStart"));
        // 500 ms later the warm-start ad's dialog is showing.
        idle(500);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

}
