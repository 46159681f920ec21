package com.zentetor.qsdj.mi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ads.splash.SplashAdAdapter;
import com.game.sdk.MiSdkPlugin;
import com.host.module.PluginModule;
import com.ralmevio.AgreementActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import adsdk.core.ads.manager.AdController;
import app.analytics.tracker.toast.ToastHelper;
import app.core.feature.module.PayLimit;
import app.lifecycle.deeplink.LifecycleDelegate;
import app.sdk.base.util.config.ads.LifecycleModule;
import base.core.channel.login.LoginManager;
import base.core.channel.model.OrderInfo;
import platform.core.ad.base.AdAgent;
import platform.core.ad.base.AdSource;
import sdk.session.SessionManager;
import sdk.support.common.config.screen.ScreenConfig;

/**
 * The game's screen. A plain view stands in for the game engine's picture; the activity hosts the channel layer and,
 * until the user has accepted the agreement, opens the agreement screen over the game.
 */
public class GameActivity extends Activity implements LifecycleOwner {
    /** The channel plugin, once the agreement is accepted. */
    PluginModule channel;
    /** The channel's ad adapter, from then on too: it opens the splash ad at the start. */
    AdAgent ads;
    /** The lifecycle delegate: it hands the lifecycle on, keeps the deep link's parameters, shows the first ad. */
    final LifecycleDelegate lifecycle = new LifecycleDelegate(this);
    /** The minors' pay limit: each payment is checked before it goes to the channel. */
    final PayLimit payLimit = new PayLimit();

    private LifecycleModule analytics() {
        return ((GameApp) getApplication()).analytics;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.onCreate(savedInstanceState, this);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(getResources().getColor(R.color.game));
        TextView picture = new TextView(this);
        picture.setText(R.string.game_screen);
        picture.setTextColor(0xFFFFFFFF);
        root.addView(picture, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        setContentView(root);

        SessionManager session = SessionManager.getManager(this);
        if (session.isAccepted()) {
            onAgreed();
            return;
        }
        session.listener = new SessionManager.Listener() {
            @Override
            public void onAccepted() {
                onAgreed();
            }

            @Override
            public void onRefused() {
                finish();
            }
        };
        startActivity(new Intent(this, AgreementActivity.class));
    }

    /**
     * The agreement is accepted: the channel layer starts, and the game's ad buttons request its ad slots. Once the
     * channel's login succeeds, the game centre's float ball shows over the game.
     */
    void onAgreed() {
        AdController.instance().init();
        ads = new SplashAdAdapter();
        ads.init(this);
        ads.loadAdSource(new AdSource(ads.getName()));
        ads.openSplash("", getString(R.string.splash_slot), "", getPackageName());
        LinearLayout buttons = new LinearLayout(this);
        final String[] slots = getResources().getStringArray(R.array.ad_slots);
        for (int type = 0; type < slots.length; type++) {
            final int adType = type;
            Button button = new Button(this);
            button.setText(slots[type]);
            button.setOnClickListener(v -> AdController.instance().requestAd(slots[adType], adType, 0,
                    ScreenConfig.getInstance().getOrientation(), 0));
            buttons.addView(button);
        }
        addContentView(buttons, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        analytics().init(this);
        payLimit.init("pay_limit");
        channel = new MiSdkPlugin();
        channel.setOrderListener(new PluginModule.OrderListener() {
            @Override
            public void onResult(OrderInfo order) {
                payLimit.handleOrder(order);
                ToastHelper.show(GameActivity.this, String.valueOf(order.getMessage()));
            }
        });
        lifecycle.showAdIfAllowed(channel.isAvailable(this));
        channel.onCreate(this);
        ReportData.init(getApplication(), getPackageName(), null, null, BuildConfig.VERSION_NAME);
        ReportData.startEvent();
        LoginManager.getInstance().setListener(user -> {
            MiFloatManager.getInstance().init(this);
            MiFloatManager.getInstance().show();
        });
    }

    /**
     * The game buys a product through the channel, unless the minors' pay limit stops it; the result comes back to
     * the plugin's order listener.
     */
    public void pay(OrderInfo order) {
        if (payLimit.checkAndShow(order.getRetries())) {
            return;
        }
        channel.loadContent(this, order);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle.getLifecycle();
    }

    @Override
    public void onBackPressed() {
        if (channel == null || !base.core.channel.model.GameExit.getInstance().openExitGame()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycle.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycle.onPause(this);
        if (channel != null) {
            channel.onPause(this);
            ads.onPause();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        lifecycle.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifecycle.onDestroy();
        if (channel != null) {
            channel.onDestroy(this);
            ads.onDestroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        lifecycle.onNewIntent(this, intent);
    }
}
