package app.ads;

/** The cutout helper of one of the brands that SafeAreaHelper picks by a hidden name; it answers as the default one. */
public final class BrandCutoutHelperA extends CutoutHelper {
}
