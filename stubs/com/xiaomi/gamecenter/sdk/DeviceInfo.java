/*
 * Stand-in for the game-centre SDK's device facts, which its service fills in when it starts. Nothing fills them
 * here (the service can't be had and the app reads no device ids), so the report header carries none.
 */
package com.xiaomi.gamecenter.sdk;

public class DeviceInfo {
    public static String imeiMd5;
    public static String imeiSha1;
    public static String imeiSha2;
    public static String ua;
    public static String oaid;
    public static String network;
}
