/*
 * Stand-in for the game's native bridge (com.webbridge), part of the game engine, a host that is not rebuilt here.
 * It keeps whether it was started.
 */
package com.webbridge;

public final class WebBridge {
    public static boolean initialized;

    private WebBridge() {
    }

    public static void initialize() {
        initialized = true;
    }
}
