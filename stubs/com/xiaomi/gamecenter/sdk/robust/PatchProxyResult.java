/*
 * Stand-in for the hot-patch runtime's dispatch result.
 */
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
