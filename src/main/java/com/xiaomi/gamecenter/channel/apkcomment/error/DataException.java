package com.xiaomi.gamecenter.channel.apkcomment.error;

/** The APK's data is not what the channel code expects (no ZIP64 support, a broken signing block, ...). */
public class DataException extends Exception {
    public DataException(String message) {
        super(message);
    }
}
