package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

/** What the user does with the float ball. */
public interface FloatViewListener {
    void onMoveStart();

    void onMoveEnd(int x, int y);

    void onPress();

    void onClick();

    /** The user asks to put the ball away (the menu's hide item). */
    void onHideRequested();

    /** A touch on the ball has ended. */
    void onInteractionEnd();
}
