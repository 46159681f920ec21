/*
 * Shows a two-step exit flow: an exit dialog whose positive button opens a second confirm.
 * Accepting that confirm wipes the app's local data, runs an external command built from the
 * package name, finishes the activity and ends the process. Both dialogs are built on the given
 * activity, so they must be shown from its UI thread while it is alive.
 */
package IdCache.core.base.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.util.DisplayMetrics;

import com.zentetor.qsdj.mi.R;

import java.io.IOException;

import IdCache.core.base.data.cleanup.AppDataCleaner;
import hidden.StringDecoder2;
import hidden.StringDecoder;

public class ExitDialog {
    public static void showClearDataDialog(Activity activity) {//退出确认
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity, 4);
        dialog.setTitle(activity.getResources().getString(R.string.fst));
        String format = activity.getResources().getString(R.string.igo);
        String appName = DialogTextProvider.getInstance().getMessageText();
        // The app name is wrapped between two decoded pieces and substituted into the format
        // string, and the result is parsed as HTML for the message.
        dialog.setMessage(Html.fromHtml(String.format(format, StringDecoder.decode(new byte[] {}, 103) + appName + StringDecoder.decode(new byte[] {}, 150))));
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen height in pixels, used below to size the dialog window to a quarter of it.
        int height = dm.heightPixels;
        dialog.setPositiveButton(StringDecoder2.decode(new byte[] {}, 199), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AppDataCleaner.clearAppData(activity.getApplicationContext());
                try {
                    // runs a command with the package name appended
                    Runtime.getRuntime().exec(StringDecoder.decode(new byte[] {}, 203) + activity.getPackageName());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The steps run in order: data is cleared before the exit, and System.exit(0)
                // comes last and ends the process, so nothing after it runs.
                activity.finish();
                System.exit(0);
            }
        });
        dialog.setNegativeButton(StringDecoder2.decode(new byte[] {}, 150), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
        // Width -1 is MATCH_PARENT, and the height is a quarter of the screen: 2400 px gives 600.
        // It is set after show() so it applies to the created window.
        alertDialog.getWindow().setLayout(-1, (int) (height / 4.0F));
    }

    public static void showExitDialog(Activity activity) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity, 4);
        dialog.setTitle(activity.getResources().getString(R.string.s96));
        dialog.setMessage(activity.getResources().getString(R.string.r6m));
        dialog.setPositiveButton(StringDecoder.decode(new byte[] {}, 123), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showClearDataDialog(activity);
            }
        });
        dialog.setNegativeButton(StringDecoder.decode(new byte[] {}, 247), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();

    }


    /**
     * Converts dp to pixels, rounded to the nearest pixel for positive input: 16 dp at density
     * 2.75 gives 44.0 + 0.5, which is cast to 44.
     */
    public static int dpToPx(Context context, float f) {
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }
}
