package com.xiaomi.onetrack.util;

import java.net.NetworkInterface;
import java.util.Collections;

/** The device's and the player's facts that every event carries: the Wi-Fi MAC address and the
 * account kept for the player. */
public final class LocalSettings {
    private LocalSettings() {
    }

    /** The MAC address of the Wi-Fi interface, or "" where the system does not tell it. */
    public static String getMacAddress() {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] address = network.getHardwareAddress();
                if ("wlan0".equals(network.getName()) && address != null) {
                    StringBuilder builder = new StringBuilder();
                    for (byte value : address) {
                        builder.append(builder.length() == 0 ? "" : ":").append(String.format("%02x", value));
                    }
                    return builder.toString();
                }
            }
        } catch (Exception e) {
            Logger2.debug("LocalSettings", "no MAC address: " + e);
        }
        return "";
    }

    public static String getAccountId() {
        return ConfigStore.getString("account_id");
    }

    public static String getAccountName() {
        return ConfigStore.getString("account_name");
    }
}
