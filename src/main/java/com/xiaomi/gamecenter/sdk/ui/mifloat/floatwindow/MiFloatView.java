/*
 * Draws the float ball as an image moved by translation inside a full-size layer, and turns
 * touches on it into press, drag and click events for the listener. A drag starts once the finger
 * passes the touch slop and, on release, snaps the ball to the nearer side. viewX/viewY is the one
 * stored place: setPosition clamps it and applyDisplayState draws from it, tucking or fading the
 * ball by status. The slide animations only draw an offset over that final translation.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;
import com.zentetor.qsdj.mi.R;

/**
 * The float ball's layer over the game: as large as the game's screen, it holds the ball at its place and takes
 * only the touches that start on the ball; the others go on to the game.
 */
public class MiFloatView extends FrameLayout {
    /**
     * Hide states shift the drawn ball by half its size; DISABLE and NOTHING_CAN_DO fade it to
     * half alpha.
     */
    public enum STATUS {
        NORMAL, DISABLE, LEFT_HIDE, RIGHT_HIDE, NOTHING_CAN_DO
    }

    /** Told of a click on the ball and of the end of its lock animation. */
    public interface FloatCallback {
        void onFloatClick();

        void onLockAnimationEnd();
    }

    private static final String TAG = Logger.DEF_TAG + "-MiFloatView";
    private static final long ANIMATION_MILLIS = 300L;

    /**
     * Public and written by applyDisplayState; setPosition redraws with it, so a tucked ball stays
     * tucked after being moved.
     */
    public STATUS status = STATUS.NORMAL;
    private final ImageView icon;
    private final int size;
    private final int touchSlop;
    private final FloatViewListener listener;
    private final FloatLayoutCallback layoutCallback;
    private final FloatCallback floatCallback;
    private AndroidBug54971Workaround.SoftKeyboardListener softKeyboardListener;
    private boolean locked;
    private boolean moving;
    private float downX;
    private float downY;
    /**
     * The ball's place at the press; each move adds the whole finger offset to it.
     */
    private int startX;
    private int startY;
    private int viewX;
    private int viewY;

    public MiFloatView(Context context, MiFloatPosition position, FloatViewListener listener,
                       FloatLayoutCallback layoutCallback, FloatCallback floatCallback) {
        super(context);
        this.listener = listener;
        this.layoutCallback = layoutCallback;
        this.floatCallback = floatCallback;
        size = context.getResources().getDimensionPixelSize(R.dimen.gc_float_ball);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        icon = new ImageView(context);
        icon.setBackgroundResource(R.drawable.gc_float_ball);
        icon.setImageResource(R.drawable.gc_float_ball);
        // The image sits at the layer's top-left; translationX/Y places it.
        addView(icon, new LayoutParams(size, size));
        setOnClickListener(new FloatClickListener(this));
        // Not clamped here; clamping happens once setPosition or updateLocation runs after the
        // layer has a size.
        viewX = position.getX();
        viewY = position.getY();
        applyDisplayState(STATUS.NORMAL);
    }

    public static String getLogTag() {
        return TAG;
    }

    public static FloatCallback getFloatCallback(MiFloatView view) {
        return view.floatCallback;
    }

    public static boolean isLocked(MiFloatView view) {
        return view.locked;
    }

    public static void setLocked(MiFloatView view, boolean locked) {
        view.locked = locked;
    }

    public static ImageView getIconView(MiFloatView view) {
        return view.icon;
    }

    public static AndroidBug54971Workaround.SoftKeyboardListener getSoftKeyboardListener(MiFloatView view) {
        return view.softKeyboardListener;
    }

    /** Only a touch that starts on the ball is the ball's: a press, a drag to another place, or a click. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Refusing the down when the layer is disabled or the touch misses the ball means
                // this view gets none of that gesture's later events.
                if (!isEnabled() || !isOnBall(event.getX(), event.getY())) {
                    return false;
                }
                downX = event.getRawX();
                downY = event.getRawY();
                startX = viewX;
                startY = viewY;
                moving = false;
                listener.onPress();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Below the slop the gesture can still be a click: with a slop of 16, a move of
                // (10, 10) is about 14.1, so no drag starts.
                if (!moving && Math.hypot(dx, dy) > touchSlop) {
                    moving = true;
                    listener.onMoveStart();
                }
                if (moving) {
                    // E.g. start (100, 300) plus offset (40, -20) gives setPosition(140, 280).
                    setPosition(startX + (int) dx, startY + (int) dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (moving) {
                    moving = false;
                    // Snap to the nearer side: x becomes 0 or width minus size, and y is kept.
                    setPosition(isAtLeft() ? 0 : getWidth() - size, viewY);
                    listener.onMoveEnd(viewX, viewY);
                } else if (isClickable()) {
                    performClick();
                }
                listener.onInteractionEnd();
                return true;
            default:
                // Cancel and other actions drop the drag flag with no snap and no listener call.
                moving = false;
                return true;
        }
    }

    /**
     * Hit test against the drawn ball, tuck included; a point at exactly left + size misses.
     */
    private boolean isOnBall(float x, float y) {
        float left = icon.getTranslationX();
        float top = icon.getTranslationY();
        return x >= left && x < left + size && y >= top && y < top + size;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        layoutCallback.onConfigurationChanged(newConfig);
    }

    /** Ends a drag that is under way. */
    public void cancelMove() {
        moving = false;
    }

    /** Puts the ball at a place in the layer, kept inside the layer once it has a size. */
    public void setPosition(int x, int y) {
        // E.g. width 1080, size 120: x 1050 becomes 960 and x -20 becomes 0; at width 0, before
        // layout, x is kept as given.
        viewX = getWidth() > 0 ? Math.max(0, Math.min(x, getWidth() - size)) : x;
        viewY = getHeight() > 0 ? Math.max(0, Math.min(y, getHeight() - size)) : y;
        applyDisplayState(status);
    }

    /** Keeps the ball inside the layer after the layer's size changed. */
    public void updateLocation() {
        setPosition(viewX, viewY);
    }

    public int getViewX() {
        return viewX;
    }

    public int getViewY() {
        return viewY;
    }

    public int getViewWidth() {
        return size;
    }

    public int getViewHeight() {
        return size;
    }

    public boolean isAtLeft() {
        // Centre against centre in integer pixels: width 1080, size 120 and viewX 400 give 460 <
        // 540, so left.
        return viewX + size / 2 < getWidth() / 2;
    }

    public boolean isAtRight() {
        return !isAtLeft();
    }

    public boolean isAtRightEdge() {
        return viewX >= getWidth() - size;
    }

    /** Shows the ball as the status says: half into its edge when hidden, faint when it can't be used. */
    public void applyDisplayState(STATUS state) {
        status = state;
        // With size 120, LEFT_HIDE draws at viewX - 60 and RIGHT_HIDE at viewX + 60.
        int tucked = state == STATUS.LEFT_HIDE ? -size / 2 : state == STATUS.RIGHT_HIDE ? size / 2 : 0;
        icon.setTranslationX(viewX + tucked);
        icon.setTranslationY(viewY);
        icon.setAlpha(state == STATUS.DISABLE || state == STATUS.NOTHING_CAN_DO ? 0.5f : 1f);
    }

    public void refreshState() {
        applyDisplayState(status);
    }

    public void restoreState() {
        // Clearing the animation first keeps a running slide from drawing an offset over the reset
        // place.
        stopAnimation();
        applyDisplayState(STATUS.NORMAL);
    }

    public void stopAnimation() {
        icon.clearAnimation();
    }

    /** Slides the ball half into the edge it is at. */
    public void hideToEdge() {
        boolean left = isAtLeft();
        // The translation goes to the tucked place first; the animation starts half a size back,
        // at the old place, and slides in.
        applyDisplayState(left ? STATUS.LEFT_HIDE : STATUS.RIGHT_HIDE);
        animate(left ? size / 2 : -size / 2, left ? new LeftHideAnimationListener(this) : new RightHideAnimationListener(this));
    }

    public void showFromLeft() {
        showFromEdge(-size / 2);
    }

    public void showFromRight() {
        showFromEdge(size / 2);
    }

    private void showFromEdge(int fromX) {
        icon.setImageResource(R.drawable.gc_float_ball);
        applyDisplayState(STATUS.NORMAL);
        animate(fromX, new ShowAnimationListener(this));
    }

    private void animate(int fromX, Animation.AnimationListener animationListener) {
        // Both X values are deltas from the current translation, so the slide ends with no offset
        // at the place already set.
        Animation animation = new TranslateAnimation(fromX, 0, 0, 0);
        animation.setDuration(ANIMATION_MILLIS);
        animation.setAnimationListener(animationListener);
        icon.startAnimation(animation);
    }
}
