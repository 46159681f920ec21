/*
 * Stand-in for the game-centre SDK's hot-patch runtime: the type of the changeQuickRedirect fields that a patch loader
 * would set. No patch loader exists here, so the fields stay null and every method runs its own code.
 */
package com.xiaomi.gamecenter.sdk.robust;

public interface ChangeQuickRedirect {
}
