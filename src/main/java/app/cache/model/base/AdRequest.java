package app.cache.model.base;

import app.ads.loader.AdNode;
import app.cache.model.base.loader.NativeAdView;

/**
 * Concrete subclasses must implement all four callbacks; walker stays null until assigned.
 */
public abstract class AdRequest extends Element2 {

	public ApiClient walker;

	public abstract void reset();

	public abstract void onVisit(AdNode node);

	public abstract void onVisitInto(AdNode node, NativeAdView adView);

	public abstract void logLine(String tag, String prettyPrintErrorPath, String rootView, String applicationId);

}
