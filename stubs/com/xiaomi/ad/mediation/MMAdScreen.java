/*
 * Stand-in for the ad-mediation SDK (see MMAdConfig): what its ads look like. An ad is a plain card that names its
 * unit; tapping the card is a click, its close button closes it. Loads are answered on the main thread, as the SDK
 * answers from its own threads.
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class MMAdScreen {
    public static final int CLOSE_ID = 0x7f7a0001;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private MMAdScreen() {
    }

    /** Answers a load later on the main thread; a load without a unit is refused. */
    public static void answer(String unitId, final Runnable loaded, final ErrorCallback failed) {
        if (unitId == null || unitId.isEmpty()) {
            handler.post(() -> failed.onError(new MMAdError(MMAdError.LOAD_NO_UNIT, "no ad unit")));
        } else {
            handler.post(loaded);
        }
    }

    public static void later(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /** The ad's card: its unit's name on a solid panel of at least 160 x 80 dp, and a close button. */
    public static FrameLayout card(Context context, String unitId, View.OnClickListener click,
            View.OnClickListener close) {
        FrameLayout card = new FrameLayout(context);
        int unit = (int) (80 * context.getResources().getDisplayMetrics().density);
        card.setMinimumWidth(2 * unit);
        card.setMinimumHeight(unit);
        card.setBackgroundColor(0xFF3949AB);
        card.setOnClickListener(click);
        TextView title = new TextView(context);
        title.setText("Ad " + unitId);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        card.addView(title, new FrameLayout.LayoutParams(-1, -1));
        TextView closeButton = new TextView(context);
        closeButton.setId(CLOSE_ID);
        closeButton.setText("Close");
        closeButton.setTextColor(Color.WHITE);
        closeButton.setBackgroundColor(0xFFC62828);
        closeButton.setPadding(16, 8, 16, 8);
        closeButton.setOnClickListener(close);
        card.addView(closeButton, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return card;
    }

    /** A full-screen ad: the card in a window of its own over the activity. */
    public static Dialog fullScreen(Activity activity, String unitId, View.OnClickListener click,
            View.OnClickListener close) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(card(activity, unitId, click, close));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * A full-screen video ad: shown in a window of its own, its video plays for VIDEO_MILLIS and then completes;
     * closed earlier, it was skipped.
     */
    public abstract static class Video {
        public static final long VIDEO_MILLIS = 5000L;
        private final String unitId;
        private Dialog screen;
        private boolean complete;

        protected Video(String unitId) {
            this.unitId = unitId;
        }

        protected void open(Activity activity) {
            screen = fullScreen(activity, unitId, v -> clicked(), v -> close());
            shown();
            later(() -> {
                if (screen != null && !complete) {
                    complete = true;
                    completed();
                }
            }, VIDEO_MILLIS);
        }

        private void close() {
            if (!complete) {
                skipped();
            }
            dismiss();
            closed();
        }

        protected void dismiss() {
            if (screen != null) {
                screen.dismiss();
                screen = null;
            }
        }

        protected abstract void shown();

        protected abstract void clicked();

        protected abstract void completed();

        protected abstract void skipped();

        protected abstract void closed();
    }

    public interface ErrorCallback {
        void onError(MMAdError error);
    }
}
