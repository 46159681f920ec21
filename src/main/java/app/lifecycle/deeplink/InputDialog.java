/*
 * Shows a dialog with a text field and two image buttons, sized to 90% of the screen width and
 * closed when the user touches outside it. The confirm button passes non-empty text to the
 * registered OnSubmitListener, and empty text shows a short toast instead. The cancel button
 * dismisses the dialog. onCreate builds the views and click handlers before sizing the window.
 */
package app.lifecycle.deeplink;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zentetor.qsdj.mi.R;
import hidden.StringDecoder2;

public class InputDialog extends Dialog implements View.OnClickListener {

    public LayoutInflater inflater;
    public EditText inputField;
    public ImageView cancelButton, confirmButton;
    public OnSubmitListener listener;

    public interface OnSubmitListener {
        void onSubmit(String content);
    }

    public InputDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onClick(View v) {
        // Every click fades the tapped view from transparent to opaque over 300 ms before the
        // click is handled.
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f);
        animator.setDuration(300);
        animator.start();

        if (v.getId() == R.id.y9z) {
            String input = inputField.getText().toString();
            // Empty input only shows the toast and does not call the listener. Confirming, even
            // with valid text, never dismisses the dialog.
            if (TextUtils.isEmpty(input)) {
                Toast.makeText(getContext(), StringDecoder2.decode(new byte[]{}, 154), Toast.LENGTH_SHORT).show();
            } else if (listener != null) {
                listener.onSubmit(input);
            }
        } else if (v.getId() == R.id.fn3) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setDialogWidth(0.9f);
        setCanceledOnTouchOutside(true);
    }

    /**
     * percentage is a fraction of the display width in pixels. For example, 0.9 on a 1080-pixel
     * screen gives 972. The height wraps the content.
     */
    public void setDialogWidth(float percentage) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        double screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        params.width = (int) (screenWidth * percentage);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    public void initViews() {
        Context ctx = getContext();
        ctx.getPackageName();
        inflater = (LayoutInflater) ctx.getSystemService(StringDecoder2.decode(new byte[]{}, 21));
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.wh2, null);

        cancelButton = root.findViewById(R.id.fn3);
        inputField = root.findViewById(R.id.avh);
        confirmButton = root.findViewById(R.id.y9z);

        // Both buttons share onClick, which tells them apart by view id.
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        setContentView(root);
        // Clears the window background so that only the inflated layout is drawn.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
