/*
 * Each test writes the game's "template" slot, starts the game through Launch, closes the start-up
 * ads, taps the fourth button in the game's button row, and looks up the template view of the
 * expected class in the window. One AdController listener turns load, status, click and close
 * callbacks into strings in events. The tests compare those strings in order after clicking the
 * template's own views. The run uses a landscape 800x480 dp screen with native graphics so
 * screenshots render. Time moves only when idle advances the main looper.
 */
package ads.sdk.render.nativead;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.app.widget.MirrorTextView;
import com.widget.RippleButtonView;
import com.xiaomi.ad.mediation.MMAdScreen;
import com.zentetor.qsdj.mi.Launch;
import com.zentetor.qsdj.mi.R;
import com.zsohun.tfdmyh;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ads.sdk.render.nativead.banner.MessageBoxTemplateView;
import ads.sdk.render.nativead.banner.BannerAdView;
import ads.sdk.render.nativead.view.BottomBarTemplateView;
import ads.sdk.render.nativead.view.InterstitialTemplateView;
import adsdk.core.ads.manager.AdItem;
import adsdk.core.ads.manager.AdController;
import adsdk.core.ads.manager.AdResult;
import adsdk.core.ads.manager.LoadState;
import adsdk.render.template.core.layouts.ImageTemplateView;
import app.ads.loader.AdNode;
import app.ui.autosize.AutoResizeTextView;
import sdk.session.SessionManager;

/**
 * A template ad of each native-ad style, from the game's template button through the ad stand-in's ad to the
 * template that draws it; each drawn template is saved as a screenshot under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class TemplatesTest {
    /**
     * Callback names in arrival order; show clears it after the start-up ads, so only the tapped
     * ad's callbacks remain.
     */
    private final List<String> events = new ArrayList<>();
    private Activity game;

    /**
     * Runs before each test. It first clears listeners left on the shared AdController singleton,
     * so callbacks are not recorded twice. onStatusChanged records "failed" only for
     * AdItem.STATUS_FAILED; every other status is recorded as "status".
     */
    @Before
    public void listen() {
        // the templates' endless animations would run the clock on while the looper idles
        ShadowChoreographer.setPaused(true);
        AdController.instance().listeners.clear();
        AdController.instance().addListener(new AdController.AdStatusListener() {
            public void onLoadResult(AdItem item, LoadState state, AdResult result) {
                events.add("loaded");
            }

            public void onStatusChanged(AdItem item, int status) {
                events.add(status == AdItem.STATUS_FAILED ? "failed" : "status");
            }

            public void onClicked(AdItem item) {
                events.add("click");
            }

            public void onClosed(AdItem item) {
                events.add("close");
            }
        });
        // The acceptance is stored in shared preferences before Launch.start runs, so every test
        // starts with the agreement already accepted.
        SessionManager.getManager(RuntimeEnvironment.getApplication()).accept();
    }

    /**
     * Advances the main looper's clock by millis and runs everything due by then; idle(0) runs
     * only work that is already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The style a template draws, as the template names it. */
    private static String styleOf(Class<? extends BaseAdView> template) throws Exception {
        // Builds a throwaway template from an ad item with empty JSON, only to read
        // getTemplateName. Reflection lets one helper serve every template class, so each class
        // must have a public (Context, NativeAdData) constructor.
        Context context = RuntimeEnvironment.getApplication();
        AdNode node = new AdNode(new AdItem(new JSONObject()), null);
        return template.getConstructor(Context.class, NativeAdData.class)
                .newInstance(context, new NativeAdData(context, node)).getTemplateName();
    }

    /**
     * Depth-first pre-order search: returns the view itself when it matches, otherwise the first
     * match among its children from left to right, or null when the tree has none.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof test sits in the loop condition, so a leaf view skips the loop and the
        // search falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Starts the game with its template slot set up for an ad of that style, and taps its template button. */
    private <T extends BaseAdView> T show(Class<T> template, JSONObject slot) throws Exception {
        // A style the test gives is kept; otherwise the template's own name becomes the style, so
        // the ad asks for that template. JSONObject.put returns the same object, so the slot and
        // its style end up as one entry.
        tfdmyh.slots.put("template", slot.put("style", slot.has("style") ? slot.get("style") : styleOf(template)));
        game = Launch.start();
        // the splash ad and the game's first ad, which show as it starts, are closed before the test's own
        idle(500);
        // ShadowDialog returns every dialog shown so far, including dismissed ones, so only
        // dialogs still showing get their close control tapped.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing()) {
                shown.findViewById(MMAdScreen.CLOSE_ID).performClick();
            }
        }
        // Drops the start-up ads' callbacks, so the assertions see only those of the ad under
        // test.
        events.clear();
        // The first Button in the window locates the row of game buttons; the child at index 3 of
        // that row is the template button.
        ViewGroup buttons = (ViewGroup) find(game.getWindow().getDecorView(), Button.class).getParent();
        buttons.getChildAt(3).performClick();
        // Gives the ad 100 ms to load and attach its template. find returns null when no view of
        // that class was added, which the last test relies on.
        idle(100);
        return find(game.getWindow().getDecorView(), template);
    }

    /** Lays the game's window out and draws it to a file. */
    private void screenshot(String name) throws Exception {
        // Measures the decor view exactly at its current size and lays it out before drawing, so
        // views changed since the last layout pass have real bounds in the image.
        View window = game.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
        window.layout(0, 0, window.getWidth(), window.getHeight());
        Launch.screenshot(name, window);
    }

    @Test
    public void theBottomBarDrawsTitleDescriptionAndCallToActionAndCloses() throws Exception {
        // The slot's title must reach the template's title text unchanged.
        BottomBarTemplateView bar = show(BottomBarTemplateView.class, new JSONObject().put("title", "Racing Heroes"));
        AutoResizeTextView title = bar.findViewById(R.id.title_text);
        assertEquals("Racing Heroes", title.getText().toString());
        assertTrue(bar.findViewById(R.id.b6g).getVisibility() == View.VISIBLE);
        assertTrue(bar.mediaView.findViewById(MMAdScreen.CLOSE_ID) != null);
        screenshot("template-bottom-bar");
        // Asserted after screenshot, whose measure and layout pass gives the text view its bounds.
        assertTrue(title.getTextSize() <= title.maxTextSize);
        // exc is tapped before dg3, so the expected list holds click before close and the final
        // status; loaded comes from the ad's own load.
        bar.findViewById(R.id.exc).performClick();
        bar.findViewById(R.id.dg3).performClick();
        assertEquals(asList("loaded", "click", "close", "status"), events);
        assertNull(bar.getParent());
    }

    @Test
    public void theInterstitialShowsTheAdAndTheAppAndClosesItselfAfterFourSeconds() throws Exception {
        InterstitialTemplateView interstitial = show(InterstitialTemplateView.class, new JSONObject().put("button", "Install"));
        RippleButtonView button = interstitial.findViewById(R.id.c_1);
        assertEquals("template", ((TextView) interstitial.findViewById(R.id.title_text)).getText().toString());
        assertEquals("Install", button.getButtonView().getText().toString());
        assertEquals(game.getString(R.string.app_name), ((TextView) interstitial.findViewById(R.id.uss)).getText());
        // The 100 ms in show, 1000 ms here and 3000 ms below add up to 4100 ms. That is past the
        // four seconds after which the interstitial closes itself.
        idle(1000);
        MirrorTextView countdown = interstitial.findViewById(R.id.dg3);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        screenshot("template-interstitial");
        // The mirror view must show the same text as the countdown.
        assertEquals(countdown.getText(), countdown.mirror.getText());
        View media = interstitial.mediaView;
        // Media must be 4:3 within 1 px of rounding; for example, a height of 300 px requires a
        // width of 400 px.
        assertEquals(media.getHeight() * 4 / 3, media.getWidth(), 1);
        // The inner button's width is the smaller of five times two thirds of the outer height and
        // four fifths of the outer width. Integer division truncates at each step: a 60 x 300 px
        // button gives min(40*5=200, 240)=200.
        assertEquals(Math.min(button.getHeight() * 2 / 3 * 5, button.getWidth() * 4 / 5),
                button.getButtonView().getLayoutParams().width);
        idle(3000);
        assertTrue(events.contains("close"));
        assertNull(interstitial.getParent());
    }

    @Test
    public void theInterstitialNamesAnAppWhoseLabelIsPlainText() throws Exception {
        // Changes the package's application info in the shadow package manager so it has no label
        // resource, only a plain text label. The app name shown must then come from that text.
        ApplicationInfo app = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo;
        app.labelRes = 0;
        app.nonLocalizedLabel = "Plain Game";
        InterstitialTemplateView interstitial = show(InterstitialTemplateView.class, new JSONObject());
        assertEquals("Plain Game", ((TextView) interstitial.findViewById(R.id.uss)).getText().toString());
    }

    @Test
    public void theImageTemplateDrawsTheAdWithItsMarkUntilTheAdCloses() throws Exception {
        ImageTemplateView image = show(ImageTemplateView.class, new JSONObject());
        // Once the ad is drawn, the image template's linear layout holds exactly one child.
        assertEquals(1, image.linearLayout.getChildCount());
        screenshot("template-image");
        image.findViewById(MMAdScreen.CLOSE_ID).performClick();
        // idle(0) runs the work the close posted, so the callbacks and the removal finish before
        // the assertions.
        idle(0);
        assertEquals(asList("loaded", "close", "status"), events);
        assertNull(image.getParent());
    }

    @Test
    public void theBannerCardDrawsAnyOtherStyleWhereItsAdPlacesIt() throws Exception {
        // The style is given as "card" rather than taken from BannerAdView's template name; the
        // four other entries carry numbers as strings.
        JSONObject slot = new JSONObject().put("style", "card")
                .put(hidden.StringDecoder2.decode(new byte[]{}, 152), "600")
                .put(hidden.StringDecoder.decode(new byte[]{}, 70), "300")
                .put(hidden.StringDecoder.decode(new byte[]{}, 83), "100")
                .put(hidden.StringDecoder.decode(new byte[]{}, 214), "40");
        BannerAdView card = show(BannerAdView.class, slot);
        screenshot("template-banner-card");
        // The card is expected at left 100 and top 40 within its parent.
        assertEquals(100, card.getLeft());
        assertEquals(40, card.getTop());
        // Tapping the player records click; the close button then gives close and the final
        // status.
        card.playerView.performClick();
        card.closeButton.performClick();
        assertEquals(asList("loaded", "click", "close", "status"), events);
        assertNull(card.getParent());
    }

    @Test
    public void aTemplateItsAdCannotPlaceFailsAndCloses() throws Exception {
        // No MessageBoxTemplateView ever reaches the window, so show returns null. The ad still
        // loads, then reports failed, closes and sends its status.
        assertNull(show(MessageBoxTemplateView.class, new JSONObject()));
        assertEquals(asList("loaded", "failed", "close", "status"), events);
    }
}
