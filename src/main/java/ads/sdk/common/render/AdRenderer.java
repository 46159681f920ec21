package ads.sdk.common.render;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import ads.sdk.render.nativead.ViewHolder;

/** The native-ad renderer's callback. */
public final class AdRenderer {
    private AdRenderer() {
    }

    /** A native ad was drawn: the views its template bound, its click views and its layout on the host. */
    public interface RenderListener {
        void onRender(ViewHolder viewHolder, List<View> clickViews, FrameLayout.LayoutParams params);
    }
}
