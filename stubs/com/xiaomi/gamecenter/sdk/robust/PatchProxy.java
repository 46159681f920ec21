/*
 * Stand-in for the hot-patch runtime's dispatcher. No patch is ever applied: each call answers "not supported",
 * so the calling method goes on with its own code.
 */
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxy {
    public static PatchProxyResult proxy(Object[] args, Object thiz, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodId, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }
}
