package com.xiaomi.gamecenter.channel.apkcomment.zip;

import com.xiaomi.gamecenter.channel.apkcomment.error.DataException;

/** The APK Signing Block is missing or broken. */
public class ApkSignatureException extends DataException {
    public ApkSignatureException(String message) {
        super(message);
    }
}
