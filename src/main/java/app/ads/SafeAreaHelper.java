/*
 * Computes the part of an activity's window that content can use without overlapping a display
 * cutout. getSafeArea starts from the window's visible display frame and shrinks it by cutout
 * insets. On API levels above 28 the insets come from the platform DisplayCutout, on API 26 to 28
 * from a CutoutHelper chosen by device brand, and below 26 no insets are applied. hasDisplayCutout
 * follows the same version split, and both static entry points work through the stateless
 * INSTANCE.
 */
package app.ads;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

/**
 * Helper object to get the safe area.
 */
public final class SafeAreaHelper {

    public static final SafeAreaHelper INSTANCE = new SafeAreaHelper();

    public static final Rect getSafeArea(Activity activity) throws IllegalAccessException, InvocationTargetException {
        SafeAreaHelper helper = INSTANCE;
        Rect safeArea = helper.getVisibleFrame(activity);
        Rect insets;
        // The test is strictly greater than 28, so API 28 itself takes the brand-helper branch
        // rather than the platform cutout.
        if (Build.VERSION.SDK_INT > 28) {
            insets = helper.getCutoutInsets(activity);
        } else if (Build.VERSION.SDK_INT >= 26) {
            insets = helper.getCutoutRect(activity);
        } else {
            insets = new Rect(0, 0, 0, 0);
        }

        // Each edge moves inward by its inset, for example a frame of (0, 0, 1080, 2340) with a
        // top inset of 80 becomes (0, 80, 1080, 2340).
        safeArea.left += insets.left;
        safeArea.top += insets.top;
        safeArea.right -= insets.right;
        safeArea.bottom -= insets.bottom;
        return safeArea;
    }

    public static final boolean hasDisplayCutout(Activity activity) throws IllegalAccessException, InvocationTargetException {
        if (Build.VERSION.SDK_INT > 28) {
            if (INSTANCE.getDisplayCutout(activity) != null) {
                return true;
            }
        } else if (Build.VERSION.SDK_INT >= 26) {
            // On API 26 to 28 the result depends only on the brand helper's own availability
            // check.
            return INSTANCE.createCutoutHelper().isAvailable(activity);
        }

        return false;
    }

    public final Rect getVisibleFrame(Activity activity) {
        Rect frame = new Rect();
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        decorView.getWindowVisibleDisplayFrame(frame);
        return frame;
    }

    public final Rect getCutoutInsets(Activity activity) {
        DisplayCutout cutout = this.getDisplayCutout(activity);
        // A missing cutout gives an all-zero Rect, so getSafeArea leaves the visible frame
        // unchanged.
        return (cutout != null) ? new Rect(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(), cutout.getSafeInsetBottom()) : new Rect();
    }

    public final Rect getCutoutRect(Activity activity) throws IllegalAccessException, InvocationTargetException {
        CutoutHelper helper = this.createCutoutHelper();
        // When the helper reports no cutout, an empty Rect is returned and the frame keeps its
        // full size.
        return helper.isAvailable(activity) ? helper.getSafeRect(activity) : new Rect();
    }

    // Picks the brand-specific implementation by the upper-cased device brand.
    public final CutoutHelper createCutoutHelper() {
        String brand = this.getBrand();
        Locale locale = Locale.ROOT;
        String upperBrand = brand.toUpperCase(locale);
        // The hash code narrows the candidates and equals confirms the match, because different
        // strings can share a hash; any unmatched brand reaches the generic CutoutHelper below.
        switch (upperBrand.hashCode()) {
            case 2141820391:
                if (upperBrand.equals(hidden.u6b1au8975u77d8u8975u6b1a_2.襵襵欚纒欚纒(new byte[]{}, 141))) {
                    return new BrandCutoutHelperA();
                }
                break;
            case -1706170181:
                if (upperBrand.equals(hidden.u8975u8975u6b1au7e92u6b1au7e92.襵襵欚纒欚纒(new byte[]{}, 214))) {
                    return new BrandCutoutHelperB();
                }
                break;
            case 2432928:
                if (upperBrand.equals(hidden.u6b1au8975u77d8u8975u6b1a_2.襵襵欚纒欚纒(new byte[]{}, 33))) {
                    return new FeatureCutoutHelper();
                }
                break;
            case 2634924:
                if (upperBrand.equals(hidden.u6b1au8975u77d8u8975u6b1a_2.襵襵欚纒欚纒(new byte[]{}, 107))) {
                    return new BrandCutoutHelperC();
                }
        }

        return new CutoutHelper();
    }

    public final String getBrand() {
        String brand = Build.BRAND;
        return brand;
    }

    public final DisplayCutout getDisplayCutout(Activity activity) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        WindowInsets insets = decorView.getRootWindowInsets();
        // getRootWindowInsets returns null while the decor view is not attached to a window, so
        // this method returns null then as well.
        return insets != null ? insets.getDisplayCutout() : null;
    }


}
