package com.zentetor.qsdj.mi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralmevio.AgreementActivity;

import adsdk.core.ads.manager.AdManager3;
import sdk.session.SessionManager;
import sdk.support.common.config.screen.ScreenConfig;

/**
 * The game's screen. A plain view stands in for the game engine's picture; the activity hosts the channel layer and,
 * until the user has accepted the agreement, opens the agreement screen over the game.
 */
public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        session.cache = new SessionManager.Cache() {
            @Override
            public void exit() {
                onAgreed();
            }

            @Override
            public void release() {
                finish();
            }
        };
        startActivity(new Intent(this, AgreementActivity.class));
    }

    /** The agreement is accepted: the channel layer starts, and the game's ad buttons request its ad slots. */
    void onAgreed() {
        AdManager3.instance().init();
        LinearLayout buttons = new LinearLayout(this);
        final String[] slots = getResources().getStringArray(R.array.ad_slots);
        for (int type = 0; type < slots.length; type++) {
            final int adType = type;
            Button button = new Button(this);
            button.setText(slots[type]);
            button.setOnClickListener(v -> AdManager3.instance().requestAd(slots[adType], adType, 0,
                    ScreenConfig.getInstance().getOrientation(), 0));
            buttons.addView(button);
        }
        addContentView(buttons, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }
}
