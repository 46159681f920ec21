package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

public class AndroidBug54971Workaround {
    /** Told when the soft keyboard opens or closes, with its height. */
    public interface SoftKeyboardListener {
        void onSoftKeyboardShown(int height);

        void onSoftKeyboardHidden(int height);
    }
}
