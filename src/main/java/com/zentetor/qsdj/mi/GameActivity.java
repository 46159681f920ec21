package com.zentetor.qsdj.mi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralmevio.AgreementActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

import sdk.session.SessionManager;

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

    /** The agreement is accepted: the channel layer starts. */
    void onAgreed() {
        ReportData.init(getApplication(), getPackageName(), null, null, BuildConfig.VERSION_NAME);
        ReportData.startEvent();
        MiFloatManager.getInstance().init(this);
        MiFloatManager.getInstance().show();
    }
}
