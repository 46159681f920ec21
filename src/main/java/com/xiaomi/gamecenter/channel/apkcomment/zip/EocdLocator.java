package com.xiaomi.gamecenter.channel.apkcomment.zip;

import com.xiaomi.gamecenter.channel.apkcomment.OffsetValue;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Finds a ZIP file's End of Central Directory record. */
public class EocdLocator {
    private static final int EOCD_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;

    /** The record with its comment (little-endian, from position 0) and its offset in the file. */
    public static OffsetValue<ByteBuffer, Long> locate(RandomAccessFile file) throws IOException {
        long fileSize = file.length();
        if (fileSize < EOCD_SIZE) {
            throw new IOException("Not a ZIP file: " + fileSize + " bytes");
        }
        int maxComment = (int) Math.min(fileSize - EOCD_SIZE, 0xffff);
        ByteBuffer tail = ByteBuffer.allocate(EOCD_SIZE + maxComment).order(ByteOrder.LITTLE_ENDIAN);
        long tailStart = fileSize - tail.capacity();
        file.seek(tailStart);
        file.readFully(tail.array(), tail.arrayOffset(), tail.capacity());
        // The record is the last signature whose comment length reaches exactly to the end of the file.
        for (int comment = 0; comment <= maxComment; comment++) {
            int start = tail.capacity() - EOCD_SIZE - comment;
            if (tail.getInt(start) == EOCD_SIGNATURE && ZipUtils.readUnsignedShort(tail, start + 20) == comment) {
                return OffsetValue.of(BufferUtils.slice(tail, start, tail.capacity()), tailStart + start);
            }
        }
        throw new IOException("Not a ZIP file: no End of Central Directory record");
    }
}
