package com.zentetor.qsdj.mi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as Android does, from the manifest's launcher intent, and looks at its screens. */
public final class Launch {
    private Launch() {
    }

    /** The launcher activity, resumed. */
    public static Activity start() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return resume(intent);
    }

    /** The launcher activity, once the agreement is accepted where it asks for it. */
    public static Activity agreed() throws ClassNotFoundException {
        Activity game = start();
        Activity agreement = next(game);
        if (agreement != null) {
            agreement.findViewById(R.id.f8f).performClick();
        }
        return game;
    }

    /** Resumes the activity that {@code from} started last; as on Android, it must be in the manifest. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        return intent == null ? null : resume(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity resume(Intent intent) throws ClassNotFoundException {
        if (RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0) == null) {
            throw new ActivityNotFoundException("not in the manifest: " + intent.getComponent());
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of the visible views of an activity's window. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Draws the windows, the first at the back and each next one centred over it, into a PNG file. */
    public static File screenshot(String name, View... windows) throws Exception {
        View back = windows[0];
        Bitmap bitmap = Bitmap.createBitmap(back.getWidth(), back.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows) {
            int save = canvas.save();
            canvas.translate((back.getWidth() - window.getWidth()) / 2f, (back.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restoreToCount(save);
        }
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsoluteFile();
    }
}
