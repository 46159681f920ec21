package app.ads;

import android.content.Context;

/**
 * Brand-specific cutout check based on a package manager system feature.
 */
public final class FeatureCutoutHelper extends CutoutHelper {

    @Override
    public boolean isAvailable(Context context) {
        return context.getPackageManager().hasSystemFeature(hidden.u8975u8975u6b1au7e92u6b1au7e92.襵襵欚纒欚纒(new byte[]{}, 113));
    }
}
