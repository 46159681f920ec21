/*
 * Runs as a WorkManager job whose doWork logs an entry, posts a task to the main thread and
 * reports success right away, without waiting for the dialog. The posted task goes through the
 * static showDialog, which forwards to showExitDialog with the host context. The dialog attaches
 * to the host's current activity, so nothing appears when there is no activity or it is finishing
 * or destroyed.
 */
package app.report.net.core.work;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.zentetor.qsdj.mi.R;

import base.core.app.info.client.HostContext;
import app.analytics.tracker.logging.Logger3;
import base.core.app.thread.tools.MainHandler;
import hidden.StringDecoder;
import hidden.StringDecoder2;

/**
 * Shows a non-cancelable dialog on the main thread whose button exits the app.
 */
public class ExitDialogWorker extends Worker {
    public ExitDialogWorker(Context c, WorkerParameters p) { super(c, p); StringDecoder.decode(new byte[]{}, 19); }

    public static void showDialog(ExitDialogWorker self, Context c) {
        self.showExitDialog(c);
    }

    @Override
    public Result doWork() {
        Logger3.log(StringDecoder.decode(new byte[]{}, 82), StringDecoder2.decode(new byte[]{}, 123));
        // doWork of a Worker runs off the main thread, so the dialog work is posted to the main
        // thread instead of being done here.
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                ExitDialogWorker.showDialog(ExitDialogWorker.this, HostContext.getInstance().getContext());
            }
        });
        // Success is returned before the posted task runs, so a dialog that is never shown is not
        // reported to WorkManager.
        return Result.success();
    }

    public final void showExitDialog(Context c) {
        Activity activity = HostContext.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

        Dialog dialog = new Dialog(activity, R.style.oar);
        View view = LayoutInflater.from(c).inflate(R.layout.e76, null);

        TextView tv = view.findViewById(R.id.bd3);
        tv.setText(c.getString(R.string.mak));

        // Pressing this button ends the whole process through System.exit(0).
        view.findViewById(R.id.jxy).setOnClickListener(v -> {
            ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f, 300f).start();
            System.exit(0);
        });

        dialog.setContentView(view);
        // Back presses and outside touches do not close the dialog, leaving the button as the way
        // to dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is 80% of the screen, so a 1080-pixel-wide display gives 864 pixels, while the
        // height wraps the content.
        params.width = (int) (c.getResources().getDisplayMetrics().widthPixels * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
