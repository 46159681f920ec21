/*
 * Opens three screens over a started game and checks their content, placement and how each closes.
 * The message pop-up is SplashActivity started with a message extra. The page screen is started by
 * PageOpener and reached with Launch.next. The wipe-data flow is two AlertDialogs, taken in turn
 * from ShadowDialog.getLatestDialog. Launch.screenshot is given the game's decor view with each
 * screen's.
 */
package com.app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.page.PageActivity;
import com.zentetor.qsdj.mi.Launch;
import com.zentetor.qsdj.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import IdCache.core.base.common.dialog.ExitDialog;
import hidden.NativeAdView;

/** The screens that open over the game: the message pop-up, the page screen and the wipe-data dialogs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PopupsTest {
    @Test
    public void aMessagePopsUpAtTheTopAndClosesOnATapOutside() throws Exception {
        Activity game = Launch.start();
        // The extra's key comes from NativeAdView.decode; its value is the message the pop-up
        // shows.
        Activity popup = Launch.resume(new Intent(game, SplashActivity.class)
                .putExtra(NativeAdView.decode(new byte[]{}, 136), "活动已开始"));
        assertEquals("活动已开始", ((TextView) popup.findViewById(R.id.xka)).getText().toString());
        assertEquals(Gravity.TOP, popup.getWindow().getAttributes().gravity);
        Launch.screenshot("message", game.getWindow().getDecorView(), popup.getWindow().getDecorView());

        // A touch inside the window at (10, 10) leaves it open; ACTION_OUTSIDE, the event for a
        // touch outside the window, finishes it.
        popup.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(popup.isFinishing());
        popup.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 10, 400, 0));
        assertTrue(popup.isFinishing());
    }

    @Test
    public void thePageOpenerShowsThePageUnderItsTitle() throws Exception {
        Activity game = Launch.start();
        // Launch.next is called once before openPage, so the later call returns the activity
        // openPage starts.
        Launch.next(game);
        app.content.intent.page.model.PageOpener.getInstance().openPage(game, "file:///android_asset/agreement/user.html", "用户协议");
        ShadowLooper.idleMainLooper();
        Activity page = Launch.next(game);
        assertTrue(page instanceof PageActivity);
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.page_title)).getText().toString());
        WebView web = page.findViewById(R.id.page_web);
        // The shadow's last loaded URL shows the page loaded exactly the URL given to openPage.
        assertEquals("file:///android_asset/agreement/user.html", shadowOf(web).getLastLoadedUrl());
        Launch.screenshot("page", page.getWindow().getDecorView());
        page.findViewById(R.id.page_close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void wipingTheDataAsksTwiceAndNamesTheApp() throws Exception {
        Activity game = Launch.start();
        ExitDialog.showExitDialog(game);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(game.getString(R.string.r6m), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ShadowLooper.idleMainLooper();
        Launch.screenshot("wipe", game.getWindow().getDecorView(), ask.getWindow().getDecorView());
        // Confirming the first dialog opens a second one; idling lets it show before it is read.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The identity check rules out reading the first dialog a second time.
        assertTrue(confirm != ask && confirm.isShowing());
        String message = ((TextView) confirm.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message.contains(game.getString(R.string.app_name)));
        // Declining the second dialog dismisses it and leaves the game running.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(confirm.isShowing());
        assertFalse(game.isFinishing());
    }
}
