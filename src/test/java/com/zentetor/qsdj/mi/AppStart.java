package com.zentetor.qsdj.mi;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): runs the app from its launcher intent, prints what each screen shows and saves a
 * screenshot of them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        List<View> windows = new ArrayList<>();
        for (Activity activity = Launch.start(); activity != null; activity = Launch.next(activity)) {
            System.out.println("== " + activity.getClass().getName());
            for (String text : Launch.texts(activity)) {
                System.out.println("   " + text);
            }
            windows.add(activity.getWindow().getDecorView());
        }
        System.out.println("screenshot: " + Launch.screenshot("start", windows.toArray(new View[0])));
    }
}
