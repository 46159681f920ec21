package com.xiaomi.gamecenter.channel.apkcomment.zip;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/** Fields of a ZIP file's End of Central Directory record (little-endian, record at position 0). */
public class ZipUtils {
    private static final int ZIP64_LOCATOR_SIZE = 20;
    private static final int ZIP64_LOCATOR_SIGNATURE = 0x07064b50;

    /** Whether a ZIP64 End of Central Directory locator sits right before the record at {@code eocdOffset}. */
    public static boolean hasZip64Locator(RandomAccessFile file, long eocdOffset) throws IOException {
        if (eocdOffset < ZIP64_LOCATOR_SIZE) {
            return false;
        }
        file.seek(eocdOffset - ZIP64_LOCATOR_SIZE);
        // little-endian
        return Integer.reverseBytes(file.readInt()) == ZIP64_LOCATOR_SIGNATURE;
    }

    public static long centralDirOffset(ByteBuffer eocd) {
        return eocd.getInt(16) & 0xffffffffL;
    }

    public static long centralDirSize(ByteBuffer eocd) {
        return eocd.getInt(12) & 0xffffffffL;
    }

    public static int readUnsignedShort(ByteBuffer buffer, int offset) {
        return buffer.getShort(offset) & 0xffff;
    }
}
