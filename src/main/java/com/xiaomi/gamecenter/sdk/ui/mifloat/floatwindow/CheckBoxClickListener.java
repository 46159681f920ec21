package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.CheckBox;

import com.xiaomi.gamecenter.sdk.log.Logger;

/** The hide window's "don't ask again" box; its state is read when the hide is confirmed. */
public class CheckBoxClickListener implements View.OnClickListener {
    public CheckBoxClickListener(FloatWindowSetupTask task) {
    }

    @Override
    public void onClick(View view) {
        Logger.d(MiFloatManager.getTag(), "don't ask again: " + ((CheckBox) view).isChecked());
    }
}
