/*
 * Ties a placement to at most one AdNode and relays lifecycle events to an optional listener, each
 * notifier doing nothing while the listener is null. Binding stamps the node with the transformed
 * and the raw placement id and sets its state to 1. Release re-registers the slot with AdRegistry,
 * sets the node's state to 0 and drops both node and listener, so close reports onClose before the
 * listener is cleared.
 */
package app.ads.loader;

import com.support.IdTransformer;

public class AdSlot {
    public String placementId = "";
    public AdNode node = null;
    public Listener listener = null;
    public int state = -1;
    public boolean loadStarted = false;
    public interface Listener {
        void onLoaded();
        void onPush(AdData adData);
        void onClose();
        void onReward();
        void onShow();
        void onDispatch(AdData adData);
        void onComplete();
        void onBound(boolean hasCache);
    }

    public void pushData(AdData data) {
        if(listener!=null)
            listener.onPush(data);
    }
    public void dispatchData(AdData data) {
        if(listener!=null)
            listener.onDispatch(data);
    }

    public String getPlacementId() {
        return IdTransformer.transform(placementId);
    }
    public void reset() {
        release();
    }
    public void notifyShow() {
        if(listener!=null) {
            listener.onShow();
        }
    }
    public AdNode getNode() {
        return node;
    }

    // Runs only once; afterwards reports whether a node is bound.
    public void attachNode(AdNode ad) {
        // loadStarted is never cleared by reset or release, so after the first call every later
        // call returns at once without notifying.
        if (loadStarted) {
            return;
        }
        loadStarted = true;
        if(ad!=null && node==null) {
            bindNode(ad);
            if(listener!=null)
                listener.onLoaded();
        }
        // Fires even when ad was null, reporting false unless a node was already bound.
        if(listener!=null)
            listener.onBound(node!=null);
    }
    
    public void release() {
        AdRegistry.getInstance().register(this);
        if(node!=null) {
            node.setState(0);
        }
        node = null;
        listener = null;
    }
    public int getState() {
        return state;
    }
    public void notifyReward() {
        if(listener!=null)
            listener.onReward();
    }
    public void bindNode(AdNode ad) {
        // A second bind is ignored, keeping the first node and its state.
        if (node == null) {
            node = ad;
            node.setPlacement(getPlacementId());
            node.setSlotId(placementId);
            node.setState(1);
        }
    }
    public void bindAndLoad(AdNode ad) {
        if (node == null && ad != null) {
            bindNode(ad);
            if (listener != null) {
                listener.onLoaded();
            }
        }
    }
    public void close() {
        if(listener!=null)
            listener.onClose();
        reset();
    }
    public void notifyComplete() {
        if(listener!=null)
            listener.onComplete();
    }

}
