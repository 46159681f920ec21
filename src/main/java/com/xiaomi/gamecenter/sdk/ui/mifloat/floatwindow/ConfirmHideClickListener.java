/*
 * Answers the hide window's confirm: shows a dialog that the back key can't cancel, asking whether
 * a shake should bring the ball back, then hands both its buttons to the shake-on and shake-off
 * listeners, which share one FloatHiddenCallback made from this listener.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.zentetor.qsdj.mi.R;

/** The hide window's confirm: asks whether a shake shall bring the ball back, then puts the ball away. */
public class ConfirmHideClickListener implements View.OnClickListener {
    public final FloatWindowSetupTask task;
    public final View backgroundView;
    public final CheckBox checkBox;

    public ConfirmHideClickListener(FloatWindowSetupTask task, View backgroundView, CheckBox checkBox) {
        this.task = task;
        this.backgroundView = backgroundView;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        AlertDialog dialog = new AlertDialog.Builder(MiFloatManager.getContext(task.manager))
                .setMessage(R.string.gc_shake_question)
                .setPositiveButton(R.string.gc_shake_on, null)
                .setNegativeButton(R.string.gc_shake_off, null)
                .setCancelable(false)
                .show();
        FloatHiddenCallback hidden = new FloatHiddenCallback(this);
        // getButton returns the buttons only after show, so the listeners go on here; setting them
        // on the buttons replaces the dialog's own click handling, so the dialog closes only if
        // these listeners close it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ShakeOnClickListener(task.manager, dialog, hidden));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new ShakeOffClickListener(task.manager, dialog, hidden));
    }
}
