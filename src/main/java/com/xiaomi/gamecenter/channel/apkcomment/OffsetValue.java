package com.xiaomi.gamecenter.channel.apkcomment;

import com.xiaomi.gamecenter.channel.apkcomment.error.DataException;
import com.xiaomi.gamecenter.channel.apkcomment.zip.EocdLocator;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.Map;

/** A part of an APK file and where it starts: a buffer and its offset in the file. */
public class OffsetValue<A, B> {
    private final A buffer;
    private final B offset;

    private OffsetValue(A buffer, B offset) {
        this.buffer = buffer;
        this.offset = offset;
    }

    public static <A, B> OffsetValue<A, B> of(A buffer, B offset) {
        return new OffsetValue<>(buffer, offset);
    }

    public A getBuffer() {
        return buffer;
    }

    public B getOffset() {
        return offset;
    }

    /** The APK Signing Block of the file, as {@link #readValues} reads it. */
    public static ByteBuffer readBlock(File apk) throws IOException, DataException {
        RandomAccessFile file = new RandomAccessFile(apk, "r");
        try {
            OffsetValue<ByteBuffer, Long> eocd = EocdLocator.locate(file);
            return (ByteBuffer) ApkDigest.readSigningBlock(file, eocd.getBuffer(), eocd.getOffset()).getBuffer();
        } finally {
            file.close();
        }
    }

    /** The entries of an APK Signing Block by their id. */
    public static Map<Integer, ByteBuffer> readValues(ByteBuffer block) throws DataException {
        return ApkDigest.parsePairs(block);
    }

    @Override
    public String toString() {
        return "(" + buffer + ", " + offset + ")";
    }
}
