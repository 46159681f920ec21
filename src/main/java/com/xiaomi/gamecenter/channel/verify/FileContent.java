/*
 * Reads an APK's channel text through ChannelComment and checks a caller's value against the text
 * FileDataReader extracts. readFile rethrows any read failure with the APK's path in the message.
 */
package com.xiaomi.gamecenter.channel.verify;

import java.io.File;

import hidden.StringDecoder;
import hidden.ResUtil;
import com.xiaomi.gamecenter.channel.apkcomment.ChannelComment;
import com.xiaomi.gamecenter.channel.apkcomment.error.DataException;

public final class FileContent {
    public static String readFile(File apk) throws Exception {
        try {
            return ChannelComment.readChannel(apk);
        } catch (Exception e) {
            throw new Exception(ResUtil.decode(new byte[]{}, 214) + apk.getAbsolutePath() + StringDecoder.decode(new byte[]{}, 77));
        }
    }

    /**
     * Compares the given value with the text stored in the APK's block with id 1296648281.
     */
    public static boolean matches(File apk, String hash) {
        String realHash = null;
        try {
            realHash = FileDataReader.readText(apk, 1296648281);
        } catch (DataException e) {
            // A read failure counts as a mismatch, so callers never see DataException.
            return false;
        }

        // A null hash never matches, even when realHash is also null, as it is for a missing file.
        if (hash != null && hash.equals(realHash)) {
            return true;
        }

        return false;
    }
}
