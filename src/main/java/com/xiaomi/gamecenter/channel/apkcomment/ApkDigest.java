/*
 * Computes a hex digest of an APK file as though one entry, the one keyed 1296648281, were absent
 * from its APK Signing Block. computeDigest finds the EoCD through EocdLocator, reads and checks
 * the signing block with readSigningBlock, and splits it into id-keyed pairs with parsePairs. It
 * then rebuilds the block without that entry using encodePairs. Finally it streams the file
 * through a MessageDigest, hashing the rebuilt block in place of the original and a central
 * directory offset shifted by the size difference in place of the stored one. The result is null
 * when the file is missing or the entry is absent.
 */
package com.xiaomi.gamecenter.channel.apkcomment;

import com.xiaomi.gamecenter.channel.apkcomment.util.HexUtils;
import com.xiaomi.gamecenter.channel.apkcomment.zip.ApkSignatureException;
import com.xiaomi.gamecenter.channel.apkcomment.zip.BufferUtils;
import com.xiaomi.gamecenter.channel.apkcomment.zip.EocdLocator;
import com.xiaomi.gamecenter.channel.apkcomment.zip.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

import hidden.StringDecoder;
import hidden.StringDecoder2;

public class ApkDigest {
    /** The marker at the very end of an APK whose ZIP comment holds a channel block. */
    public static final byte[] magic = "Channel Comment 1".getBytes(StandardCharsets.US_ASCII);

    private final long eocd;
    private final long centralDirectory;
    private final long signingBlock;
    private final ByteBuffer entries;
    private final ByteBuffer trailer;

    /**
     * Stores the two buffers and three offsets as given, with no checks.
     */
    public ApkDigest(ByteBuffer entries, long signingBlock, long centralDirectory, long eocd, ByteBuffer trailer) {
        this.entries = entries;
        this.signingBlock = signingBlock;
        this.centralDirectory = centralDirectory;
        this.eocd = eocd;
        this.trailer = trailer;
    }

    /**
     * Returns the lowercase or uppercase hex form chosen by HexUtils.toHex of the digest under the
     * given MessageDigest algorithm name; throws when the entry keyed -262969152 is missing.
     */
    public static String computeDigest(String apkPath, String algorithm) throws ApkSignatureException, IOException, NoSuchAlgorithmException {
        // Read the ZIP End of Central Directory (EoCD) of the APK.
        File apkFile = new File(apkPath);
        // A missing file yields null rather than an exception.
        if (!apkFile.exists()) {
            return null;
        }
        RandomAccessFile file = new RandomAccessFile(apkFile, StringDecoder2.timer(new byte[]{}, 38));
        OffsetValue eocd = EocdLocator.locate(file);
        ByteBuffer eocdBuf = (ByteBuffer) eocd.getBuffer();
        long eocdOffset = (Long) eocd.getOffset();

        OffsetValue signingBlock = readSigningBlock(file, eocdBuf, eocdOffset);
        // Used as the central directory's start; readSigningBlock has already checked that this
        // value plus the directory size equals eocdOffset.
        long cdSize = ZipUtils.centralDirOffset(eocdBuf);

        // The central directory region runs from its start up to the EoCD.
        OffsetValue centralDirectory = OffsetValue.of(readRegion(file, cdSize, (int) (eocdOffset - cdSize)), cdSize);
        // Everything before the signing block, starting at file offset 0.
        OffsetValue entries = OffsetValue.of(readRegion(file, 0, (int) ((Long) signingBlock.getOffset()).longValue()), 0L);
        file.close();
        ChannelComment extraSection = new ChannelComment();
        extraSection.channelName = entries;
        extraSection.signature = signingBlock;
        extraSection.payload = centralDirectory;
        extraSection.footer = eocd;
        Map<Integer, ByteBuffer> parts = parsePairs((ByteBuffer) signingBlock.getBuffer());
        // Missing -262969152 is an error, while a missing 1296648281 only means there is nothing
        // to leave out, so null is returned.
        if (!parts.containsKey(-262969152)) {
            throw new ApkSignatureException(StringDecoder2.timer(new byte[]{}, 162));

        } else if (!parts.containsKey(1296648281)) {
            return null;
        } else {
            parts.remove(Integer.valueOf(1296648281));

            // Signing block rebuilt without the removed entry.
            ByteBuffer newBuffer = encodePairs(parts);

            byte[] bufferArray = newBuffer.array();

            // Length of the region before the signing block, which equals the block's start offset
            // because that region begins at 0.
            int eocdSize = ((ByteBuffer) extraSection.channelName.getBuffer()).remaining();
            // Treated as the byte length of the original signing block, the amount skipped when
            // the rebuilt block is hashed instead.
            long payloadSize = ((ByteBuffer) extraSection.signature.getBuffer()).remaining();
            long eocdOffset2 = (Long) extraSection.payload.getOffset();
            // In the ZIP EoCD record the 4-byte central directory offset sits 16 bytes past the
            // record start, so this is that field's file position.
            int signingBlockSize = (int) ((Long) extraSection.footer.getOffset()).longValue() + 16;

            RandomAccessFile f = new RandomAccessFile(apkPath, StringDecoder2.timer(new byte[]{}, 206));
            byte[] buffer = new byte[8192];

            boolean signingFound = false;
            boolean cdFound = false;
            boolean dataSizeUpdated = false;
            boolean signingSizeUpdated = false;
            int total = 0;

            long buf_len = f.length();

            MessageDigest digest = MessageDigest.getInstance(algorithm);

            // total tracks the file pointer, so the two clipped reads below stop exactly at the
            // signing block start and at the offset field.
            while (total < buf_len) {
                // Hash the rebuilt signing block in place of the original one.
                if (cdFound && !dataSizeUpdated) {
                    // encodePairs allocates exactly the block size, so the whole backing array is
                    // the rebuilt block.
                    digest.update(bufferArray);
                    f.seek(eocdOffset2);
                    // The original block ends where the central directory starts, so adding its
                    // length keeps total equal to the new file pointer.
                    total = (int) (total + payloadSize);
                    dataSizeUpdated = true;
                }
                // Hash the central directory offset adjusted to the new block size.
                if (signingFound && !signingSizeUpdated) {
                    // Example: central directory at 100000, old block 4096 bytes, rebuilt block
                    // 3000 bytes; the hashed offset is 100000 - 1096 = 98904.
                    int testSize = (int) ((Long) extraSection.payload.getOffset() - (payloadSize - newBuffer.remaining()));
                    // Written little-endian, as ZIP stores it; the final shift type does not
                    // matter once cast to byte.
                    byte[] eocdSizeBytes = new byte[]{(byte) testSize, (byte) (testSize >> 8), (byte) (testSize >> 16), (byte) (testSize >>> 24)};
                    digest.update(eocdSizeBytes);
                    // Steps over the stored offset so it is not hashed as well.
                    f.skipBytes(4);
                    total += 4;
                    signingSizeUpdated = true;
                }
                int toRead;
                // Clipping the chunk here makes the next pass start exactly at the spot to
                // substitute; toRead may be 0, which reads nothing.
                if (!cdFound && total + buffer.length > eocdSize) {
                    toRead = eocdSize - total;
                    cdFound = true;
                } else if (!signingFound && total + buffer.length > signingBlockSize) {
                    toRead = signingBlockSize - total;
                    signingFound = true;
                } else {
                    long left = buf_len - total;
                    if (left > buffer.length) {
                        left = buffer.length;
                    }
                    toRead = (int) left;
                }
                int c = f.read(buffer, 0, toRead);

                // End of file before buf_len is reached ends the loop early.
                if (c == -1) {
                    break;
                }
                total += c;
                digest.update(buffer, 0, c);
            }
            f.close();
            return HexUtils.toHex(digest.digest());
        }


    }


    /** The APK Signing Block that ends right before the central directory, and its offset in the file. */
    static OffsetValue readSigningBlock(RandomAccessFile file, ByteBuffer eocdBuf, long eocdOffset) throws ApkSignatureException, IOException {
        // A ZIP64 locator is rejected.
        if (ZipUtils.hasZip64Locator(file, eocdOffset)) {
            throw new ApkSignatureException(StringDecoder.instance(new byte[]{}, 67));
        }


        long cdSize = ZipUtils.centralDirOffset(eocdBuf);
        // The central directory must start before the EoCD.
        if (cdSize > eocdOffset) {
            throw new ApkSignatureException(StringDecoder.instance(new byte[]{}, 246) + cdSize
                    + StringDecoder.instance(new byte[]{}, 132) + eocdOffset);
        }
        // The central directory must end exactly where the EoCD begins, leaving no gap.
        if (cdSize + ZipUtils.centralDirSize(eocdBuf) != eocdOffset) {
            throw new ApkSignatureException(StringDecoder2.timer(new byte[]{}, 49));
        }

        // At least 32 bytes must precede the central directory.
        if (cdSize < 32) {
            throw new ApkSignatureException(StringDecoder.instance(new byte[]{}, 221)
                    + cdSize);
        }

        // The signing block ends right before the central directory with its size and two magic words.
        ByteBuffer footer = ByteBuffer.allocate(24);
        footer.order(ByteOrder.LITTLE_ENDIAN);
        // The 24-byte footer holds the block size and then two magic words.
        file.seek(cdSize - footer.capacity());
        file.readFully(footer.array(), footer.arrayOffset(), footer.capacity());


        // The two magic words are compared as two little-endian longs.
        if (footer.getLong(8) != 2334950737559900225L ||
                footer.getLong(16) != 3617552046287187010L) {
            throw new ApkSignatureException(StringDecoder2.timer(new byte[]{}, 42));
        }

        long value = footer.getLong(0);

        // The size must cover at least the 24-byte footer and still fit an int after adding 8.
        if (value < footer.capacity() || value > Integer.MAX_VALUE - 8) {
            throw new ApkSignatureException(StringDecoder2.timer(new byte[]{}, 102) + value);
        }


        // The stored size leaves out its own leading 8-byte field; for example, a value of 4088
        // gives 4096 bytes, starting at 95904 when the central directory is at 100000.
        int totalSize = (int) (value + 8);
        long signingBlockStart = cdSize - totalSize;


        if (signingBlockStart < 0) {
            throw new ApkSignatureException(StringDecoder.instance(new byte[]{}, 113) + signingBlockStart);
        }

        ByteBuffer signingBlockBuf = ByteBuffer.allocate(totalSize);
        signingBlockBuf.order(ByteOrder.LITTLE_ENDIAN);
        file.seek(signingBlockStart);
        file.readFully(signingBlockBuf.array(), signingBlockBuf.arrayOffset(), signingBlockBuf.capacity());

        // The size at the start of the block must match the size in its footer.
        long headerSize = signingBlockBuf.getLong(0);
        // Guards against a block whose leading size disagrees with its footer.
        if (headerSize != value) {
            throw new ApkSignatureException(StringDecoder.instance(new byte[]{}, 153) + headerSize +
                    StringDecoder2.timer(new byte[]{}, 175) + value);
        }
        return OffsetValue.of(signingBlockBuf, signingBlockStart);
    }

    /**
     * Reads exactly size bytes from offset into a little-endian buffer; readFully throws if the
     * file ends first.
     */
    private static ByteBuffer readRegion(RandomAccessFile file, long offset, int size) throws IOException {
        ByteBuffer buf = ByteBuffer.allocate(size);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        file.seek(offset);
        file.readFully(buf.array(), buf.arrayOffset(), buf.capacity());
        return buf;
    }

    /**
     * Writes the leading size, each pair as an 8-byte length, a 4-byte id and the value, then the
     * size again and the two magic words. Example: one 10-byte value gives 22 pair bytes, bodySize
     * 46 and totalSize 54.
     */
    private static ByteBuffer encodePairs(Map<Integer, ByteBuffer> pairs) {
        if (pairs == null || pairs.isEmpty()) {
            throw new RuntimeException(StringDecoder.instance(new byte[]{}, 205));
        }

        long entryCount = 0;
        for (Map.Entry<Integer, ByteBuffer> pair : pairs.entrySet()) {
            ByteBuffer value = pair.getValue();
            // Each pair adds its length field, its id and its value bytes.
            entryCount += 8 + 4 + value.remaining();
        }
        final int bodySize = (int) (entryCount + 24);
        final int totalSize = bodySize+8;

        final ByteBuffer buf = ByteBuffer.allocate(totalSize);
        buf.order(ByteOrder.LITTLE_ENDIAN);

        buf.putLong(bodySize);

        for (Map.Entry<Integer, ByteBuffer> pair : pairs.entrySet()) {
            ByteBuffer value = pair.getValue();
            buf.putLong(value.remaining() + 4);
            buf.putInt(pair.getKey());
            // Copies from the value's backing array, starting at its position.
            buf.put(value.array(), value.arrayOffset() + value.position(), value.remaining());
        }

        buf.putLong(bodySize);
        buf.putLong(2334950737559900225L);
        buf.putLong(3617552046287187010L);

        // Any unfilled byte means the computed sizes disagree with what was written.
        if (buf.remaining() > 0) {
            throw new RuntimeException(StringDecoder.instance(new byte[]{}, 59));
        }
        ((Buffer) buf).flip();

        return buf;
    }

    /**
     * Splits a signing block into a map from id to value slice, keeping file order through
     * LinkedHashMap. A repeated id keeps only its last value.
     */
    static Map<Integer, ByteBuffer> parsePairs(ByteBuffer buf) throws ApkSignatureException {
        if (buf.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecoder.instance(new byte[]{}, 153));
        }

        // Bounds 8 and capacity - 24 leave out the leading size and the 24-byte footer.
        ByteBuffer pairs = BufferUtils.slice(buf, 8, buf.capacity() - 24);
        int entryCount = 0;
        Map<Integer, ByteBuffer> result = new LinkedHashMap<Integer, ByteBuffer>();

        while (pairs.hasRemaining()) {
            // Counts pairs only so that error messages can name the bad one.
            entryCount++;
            if (pairs.remaining() < 8) {
                throw new ApkSignatureException(StringDecoder2.timer(new byte[]{}, 43) + entryCount);
            }
            long lenLong = pairs.getLong();
            // The length covers the 4-byte id, so anything below 4 is invalid.
            if (lenLong < 4 || lenLong > Integer.MAX_VALUE) {
                throw new ApkSignatureException(StringDecoder2.timer(new byte[]{}, 212) + entryCount
                        + StringDecoder2.timer(new byte[]{}, 238) + lenLong);
            }
            int len = (int) lenLong;
            int nextEntryPos = pairs.position() + len;
            if (len > pairs.remaining()) {
                throw new ApkSignatureException(StringDecoder.instance(new byte[]{}, 221) + entryCount +
                        StringDecoder.instance(new byte[]{}, 108) + len +
                        StringDecoder2.timer(new byte[]{}, 92) + pairs.remaining());
            }
            int id = pairs.getInt();
            len -= 4;
            // Jumping to nextEntryPos afterwards does not depend on how readSlice moves the
            // position.
            result.put(id, BufferUtils.readSlice(pairs, len));
            ((Buffer) pairs).position(nextEntryPos);
        }
        // A block with no pairs is rejected.
        if (result.isEmpty()) {
            throw new ApkSignatureException(StringDecoder2.timer(new byte[]{}, 13) + entryCount);
        }
        return result;
    }


}
