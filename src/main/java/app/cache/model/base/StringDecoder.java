package app.cache.model.base;

import app.ads.loader.AdNode;
import app.cache.model.base.loader.NativeAdView;

public abstract class StringDecoder extends Element2 {

	public abstract void onEnter(AdNode node);

	/**
	 * Receives the NativeAdView along with the node, unlike onEnter and onExit.
	 */
	public abstract void visitInto(AdNode node, NativeAdView adView);

	public abstract void onExit(AdNode node);
}
