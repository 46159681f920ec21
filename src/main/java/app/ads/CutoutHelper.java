/*
 * Gives the default insets for a screen cutout: no brand cutout, and a safe rectangle with one
 * edge inset by a resource dimension, on the side the display's rotation decides. Subclasses
 * override isAvailable; getSafeRect looks the dimension up and hands it to getRotatedRect, which
 * places it.
 */
package app.ads;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.Display;
import android.view.Surface;

import java.lang.reflect.InvocationTargetException;

import hidden.SecondaryStringDecoder;
import hidden.StringDecoder;

public class CutoutHelper {

	// The default helper: no brand cutout.
	public boolean isAvailable(Context context) throws IllegalAccessException, InvocationTargetException {
		return false;
	}

	public Rect getSafeRect(Context context) {
		int navBarHeight = 0;
		Resources resources = context.getResources();
		// getIdentifier takes a name, a type and a package and returns 0 when there is no match,
		// so navBarHeight then stays 0 and every rotation gives an empty rect.
		int resourceId = resources.getIdentifier(StringDecoder.decode(new byte[] {}, 175),
				SecondaryStringDecoder.decode(new byte[] {}, 109), StringDecoder.decode(new byte[] {}, 249));
		if (resourceId > 0)
			navBarHeight = resources.getDimensionPixelOffset(resourceId);
		return getRotatedRect(context, navBarHeight);
	}

	public final Rect getRotatedRect(Context context, int navBarHeight) {
		Rect localRect = null;
		Object systemService = context.getSystemService(StringDecoder.decode(new byte[] {}, 9));

		if (systemService == null) {
			throw new NullPointerException(SecondaryStringDecoder.decode(new byte[] {}, 46));
		} else {
			Display display = ((android.view.WindowManager) systemService).getDefaultDisplay();
			int rotation = display.getRotation();
			// Rect takes left, top, right, bottom: with navBarHeight 80, ROTATION_90 gives
			// Rect(80, 0, 0, 0) and ROTATION_270 gives Rect(0, 0, 80, 0).
			switch (rotation) {
			case Surface.ROTATION_0: // 0:
				localRect = new Rect(0, navBarHeight, 0, 0);
				break;
			case Surface.ROTATION_90: // 1:
				localRect = new Rect(navBarHeight, 0, 0, 0);
				break;
			case Surface.ROTATION_180: // 2:
				localRect = new Rect(0, 0, 0, 0);
				break;
			case Surface.ROTATION_270: // 3:
				localRect = new Rect(0, 0, navBarHeight, 0);
				break;
			default:
				localRect = new Rect(0, 0, 0, 0);
			}
			return localRect;
		}
	}
}
