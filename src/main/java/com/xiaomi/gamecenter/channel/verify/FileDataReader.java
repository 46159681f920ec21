/*
 * Extracts a text value from an APK. loadMap reads a block with OffsetValue and parses it into a
 * map of ids to ByteBuffers, and readText copies one entry's bytes, decrypts them with
 * ChannelComment and decodes them as a string. Missing files, absent or empty entries and
 * decryption errors give null, while a malformed block raises DataException.
 */
package com.xiaomi.gamecenter.channel.verify;

import com.xiaomi.gamecenter.channel.apkcomment.ChannelComment;
import com.xiaomi.gamecenter.channel.apkcomment.OffsetValue;
import com.xiaomi.gamecenter.channel.apkcomment.error.DataException;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;

import hidden.StringDecoder;

public final class FileDataReader {
    public static String readText(File apkFile, int id) throws DataException {
        if (apkFile == null || !apkFile.exists() || !apkFile.isFile()) {
            return null;
        }

        byte[] bytes = null;
        ByteBuffer data = null;
        Map props = loadMap(apkFile);
        if (props != null) {
            // The block is always looked up by this fixed id.
            data = (ByteBuffer) props.get(1296648281);
        }

        if (data != null) {
            // Copies only the bytes from position to limit, shifted by the backing array's offset.
            // For example, arrayOffset 10, position 2 and limit 6 copy indices 12 to 15.
            bytes = Arrays.copyOfRange(data.array(), data.arrayOffset() + data.position(), data.arrayOffset() + data.limit());
        }

        try {
            if (bytes != null && bytes.length > 0) {
                byte[] decrypted = ChannelComment.decryptChannel(bytes);
                return new String(decrypted, StringDecoder.decode(new byte[]{}, 14));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return null;
    }

    private static Map loadMap(File fpath) throws DataException {
        if (fpath == null || !fpath.exists() || !fpath.isFile()) {
            return null;
        }

        try {
            return OffsetValue.readValues(OffsetValue.readBlock(fpath));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (DataException e) {
            // The thrown DataException carries the file path in its message.
            throw new DataException(StringDecoder.decode(new byte[]{}, 182) + fpath.getAbsolutePath() + StringDecoder.decode(new byte[]{}, 216));
        }

        return null;
    }
}
