/*
 * Shows a top-anchored window with a message taken from the launching Intent, and closes when view
 * bq7 is tapped or a touch lands outside the window. onCreate applies the orientation from
 * ScreenConfig, then sets the window flags and position. Only after that does it call
 * super.onCreate and set the content view. It then fills the text view, restyling it for
 * landscape, and reports a screen event.
 */
package com.app.splash;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentetor.qsdj.mi.R;

import hidden.NativeAdView;
import hidden.StringDecoder;
import sdk.support.common.config.screen.ScreenConfig;
import app.sdk.common.util.display.DensityUtil;
import sdk.support.common.util.log.ScreenEvents;
import app.analytics.tracker.logging.Logger3;

public class SplashActivity extends Activity {
    public String message;
    public TextView messageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android 8.0/8.1 上且 targetSdkVersion 不低于 28 时，不设置屏幕方向
        int androidTarget = getApplicationInfo().targetSdkVersion;
        int current = ScreenConfig.getInstance().getOrientation();
        // The orientation request is skipped only when targetSdkVersion is 28 or higher and the
        // device runs API 26 or 27. For example, target 30 on API 27 skips it, while the same app
        // on API 29 applies current.
        if (androidTarget >= 28 && Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            Logger3.warn(
                    StringDecoder.decode(new byte[]{}, 203),
                    StringDecoder.decode(new byte[]{}, 212));
        } else {
            // 设置屏幕方向
            setRequestedOrientation(current);
        }

        // FLAG_NOT_TOUCH_MODAL lets touches outside the window reach windows behind it.
        // FLAG_WATCH_OUTSIDE_TOUCH delivers those touches here as ACTION_OUTSIDE, which
        // onTouchEvent uses to finish.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        Window window = getWindow();
        // 去掉Dialog的边距
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.TOP;
        lp.horizontalMargin = 0;

        // Landscape stretches the window to full width at y 0. Any other orientation, including an
        // unspecified one, keeps the theme's width and moves the window down by the status bar
        // height.
        if (current == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.verticalMargin = 0;
            lp.y = 0;
        } else {
            // 非横屏时向下偏移状态栏高度
            lp.y = getStatusBarHeight();
        }
        // 设置Dialog大小和位置
        window.setAttributes(lp);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.ckv);

        SplashActivity.this.findViewById(R.id.bq7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashActivity.this.finish();
            }
        });
        Intent intent = getIntent();

        // If the extra is absent, message is null, and TextView.setText(null) below shows empty
        // text.
        message = intent.getStringExtra(NativeAdView.decode(new byte[]{}, 136));
        messageView = findViewById(R.id.xka);
        // 根据方向调整布局
        if (current == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            Logger3.info(StringDecoder.decode(new byte[]{}, 181),
                    StringDecoder.decode(new byte[]{}, 13));
            // In landscape, the text shrinks to 10sp and is left-aligned. The new RelativeLayout
            // params give it full width, 10dp side margins and a 2dp top margin, replacing the
            // params from the layout file.
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            messageView.setGravity(Gravity.LEFT);
            RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lparams.leftMargin = DensityUtil.dpToPx(this, 10);
            lparams.rightMargin = DensityUtil.dpToPx(this, 10);
            lparams.topMargin = DensityUtil.dpToPx(this, 2);
            messageView.setLayoutParams(lparams);
        }
        messageView.setText(message);
        // 数据统计
        ScreenEvents.report(StringDecoder.decode(new byte[]{}, 238),
                NativeAdView.decode(new byte[]{}, 135), true);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // ACTION_OUTSIDE only arrives because of FLAG_WATCH_OUTSIDE_TOUCH set in onCreate. Such a
        // touch finishes the activity and is consumed.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            this.finish();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Looks up a dimension resource by name and returns its pixel size. It returns 0 when
     * getIdentifier finds no match (id 0), and DensityUtil's value for 30dp if the lookup throws.
     */
    public int getStatusBarHeight() {
        int height = 0;
        try {
            int resourceId = getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 62),
                    StringDecoder.decode(new byte[]{}, 220), NativeAdView.decode(new byte[]{}, 26));
            if (resourceId > 0) {
                height = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception ignore) {
            height = DensityUtil.dpToPx(this, 30);
        }
        return height;
    }

}
