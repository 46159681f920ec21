/*
 * Checks, under Robolectric, that SafeAreaHelper narrows the window's visible frame by a display
 * cutout, and that the banner ad's layer gets margins to match. cutOut puts a cutout into the
 * window's insets state by reflection and then makes the view root rebuild its insets, so it must
 * run after the activity's window exists. find walks the view tree depth-first to reach a button
 * by its label.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Looper;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.xiaomi.ad.mediation.MMAdScreen;
import com.zentetor.qsdj.mi.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import sdk.session.SessionManager;

/** The ads' layers keep out of the display cutout. */
@RunWith(RobolectricTestRunner.class)
public class SafeAreaTest {
    /** Gives the activity's window a cutout {@code left} pixels wide on its left side. */
    private static void cutOut(Activity activity, int left) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Object root = decor.getViewRootImpl();
        // The view root's insets controller and its state are reached by reflection. The display
        // frame is set to the decor's size before the cutout so the cutout has a frame to sit in.
        Object controller = root.getClass().getMethod("getInsetsController").invoke(root);
        Object state = controller.getClass().getMethod("getState").invoke(controller);
        state.getClass().getMethod("setDisplayFrame", Rect.class)
                .invoke(state, new Rect(0, 0, decor.getWidth(), decor.getHeight()));
        // Insets only on the left, `left` pixels wide; the rectangle is the left bounding area,
        // from y 100 to 200, and the three nulls leave the top, right and bottom areas empty.
        state.getClass().getMethod("setDisplayCutout", DisplayCutout.class).invoke(state,
                new DisplayCutout(Insets.of(left, 0, 0, 0), new Rect(0, 100, left, 200), null, null, null));
        // getWindowInsets is private; passing true forces the insets to be built again from the
        // changed state, so later reads see the cutout.
        Method insets = root.getClass().getDeclaredMethod("getWindowInsets", boolean.class);
        insets.setAccessible(true);
        insets.invoke(root, true);
    }

    /**
     * Returns the first Button, in depth-first child order, whose text equals `text`, or null when
     * there is none. The instanceof test sits in the loop condition, so a view that is not a
     * ViewGroup skips the loop at once.
     */
    private static View find(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void anActivityNotYetShownHasItsWholeFrameSafe() throws Exception {
        Activity created = Robolectric.buildActivity(Activity.class).create().get();
        // Created but never resumed, no cutout has been applied, so the expected area is the
        // visible frame unchanged.
        assertEquals(SafeAreaHelper.INSTANCE.getVisibleFrame(created), SafeAreaHelper.getSafeArea(created));
        assertFalse(SafeAreaHelper.hasDisplayCutout(created));
    }

    @Test
    public void aBannersLayerStartsRightOfTheCutout() throws Exception {
        SessionManager.getManager(RuntimeEnvironment.getApplication()).accept();
        Activity game = Launch.start();
        cutOut(game, 80);
        Rect safe = SafeAreaHelper.getSafeArea(game);
        // An 80-pixel cutout moves the left edge right by exactly 80; a frame starting at 0 gives
        // 80.
        assertEquals(SafeAreaHelper.INSTANCE.getVisibleFrame(game).left + 80, safe.left);

        find(game.getWindow().getDecorView(), "banner").performClick();
        // Idling the main looper lets the clicked banner load and show before its views are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        View card = (View) game.getWindow().getDecorView().findViewById(MMAdScreen.CLOSE_ID).getParent();
        // The close button's parent is the ad card, and the card's grandparent is the layer whose
        // margins are checked.
        View layer = (View) card.getParent().getParent();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layer.getLayoutParams();
        // Only the left margin moves, by the cutout's 80 pixels, since the cutout has insets on
        // the left side only.
        assertEquals(80, params.leftMargin);
        assertEquals(0, params.topMargin);
        assertEquals(0, params.rightMargin);
    }
}
