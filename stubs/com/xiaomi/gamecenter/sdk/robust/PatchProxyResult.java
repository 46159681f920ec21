/*
 * Stand-in for the hot-patch runtime's dispatch result (read as isSupported/result and, in other files, as a/b).
 */
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
    public boolean a;
    public Object b;
}
