package sdk.session.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/** A dialog of the given layout and theme, its width in dp and its height in window units. */
public class SizedDialog extends Dialog {
    public SizedDialog(Context context, int widthDp, int height, int layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (widthDp * context.getResources().getDisplayMetrics().density);
        params.height = height;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
}
