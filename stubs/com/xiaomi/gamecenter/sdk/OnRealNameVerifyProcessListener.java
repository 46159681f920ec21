/*
 * Part of the game-centre service stand-in: what the real-name verification tells its caller.
 */
package com.xiaomi.gamecenter.sdk;

public interface OnRealNameVerifyProcessListener {
    void onSuccess();

    void onFailure();

    void closeProgress();
}
