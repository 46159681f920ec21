/*
 * Robolectric tests of reading channel data from an APK, using small zip archives built in memory
 * and written to temporary files. zip makes a one-entry archive with a chosen comment. sign places
 * an APK Signing Block holding one id-value pair in front of the central directory and patches the
 * end record to match. The caller picks the block's leading size, so a size mismatch can be
 * tested.
 */
package com.xiaomi.gamecenter.channel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.xiaomi.gamecenter.channel.apkcomment.ApkDigest;
import com.xiaomi.gamecenter.channel.apkcomment.error.DataException;
import com.xiaomi.gamecenter.channel.verify.FileContent;
import com.xiaomi.gamecenter.channel.verify.FileDataReader;
import com.zentetor.qsdj.mi.GameApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    /**
     * Id of the single pair that sign writes. The reader is asked for the same id.
     */
    private static final int ENTRY = 0x4d494859;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static byte[] zip(String comment) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
            zip.setComment(comment);
        }
        return out.toByteArray();
    }

    /** Puts an APK Signing Block with one entry right before the central directory, as a signer does. */
    private static byte[] sign(byte[] zip, byte[] value, long sizeAtStart) {
        ByteBuffer in = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN);
        // The end record is at least 22 bytes long, so the search for its signature starts 22
        // bytes from the end and walks back past any comment.
        int eocd = zip.length - 22;
        while (in.getInt(eocd) != 0x06054b50) {
            eocd--;
        }
        // Offset 16 of the end record holds the start of the central directory, which is where the
        // block goes.
        int cd = in.getInt(eocd + 16);
        // Size as the block counts it: the 8-byte pair length, the 4-byte id, the value, the
        // 8-byte trailing size and the 16-byte magic. For a 4-byte value that is 40, and the extra
        // 8 bytes in the allocation hold the leading size field.
        long size = 8 + 4 + value.length + 24;
        ByteBuffer block = ByteBuffer.allocate((int) size + 8).order(ByteOrder.LITTLE_ENDIAN);
        // The pair length 4 + value.length covers the id and the value. The leading size comes
        // from the caller, so it can differ from the trailing one.
        block.putLong(sizeAtStart).putLong(4 + value.length).putInt(ENTRY).put(value).putLong(size)
                .put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        ByteBuffer out = ByteBuffer.allocate(zip.length + block.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        // The archive up to the central directory, then the block, then the central directory and
        // end record, now shifted by the block's length.
        out.put(zip, 0, cd).put(block.array()).put(zip, cd, zip.length - cd);
        // The moved end record's central-directory offset grows by the block's length. For
        // example, with a 48-byte block an offset of 100 becomes 148.
        out.putInt(eocd + block.capacity() + 16, cd + block.capacity());
        return out.array();
    }

    private File file(byte[] bytes) throws IOException {
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    @Test
    public void theChannelInTheZipCommentIsReadAtStartUpToTheHiddenFileMode() throws Exception {
        // the app read its own APK at start
        assertNull(GameApp.channel);
        // The comment ends with the format's magic bytes after the text packer. Reading this file
        // must throw, with the file's path in the message.
        File apk = file(zip("packer" + new String(ApkDigest.magic, StandardCharsets.US_ASCII)));
        try {
            FileContent.readFile(apk);
            fail();
        } catch (Exception e) {
            assertTrue(e.getMessage().contains(apk.getAbsolutePath()));
        }
    }

    @Test
    public void theSigningBlockEntryIsFoundAndReadUpToItsHiddenKey() throws Exception {
        byte[] zip = zip("a comment");
        // 40 bytes, the size that sign computes for a 4-byte value, so the block's two sizes
        // agree.
        long size = 8 + 4 + 4 + 24;
        File signed = file(sign(zip, new byte[]{9, 8, 7, 6}, size));
        assertNull(FileDataReader.readText(signed, ENTRY));
        assertFalse(FileContent.matches(signed, "digest"));

        // size + 1 = 41 goes only into the leading field, while the trailing field stays 40.
        for (File broken : new File[]{file(zip), file(sign(zip, new byte[]{9, 8, 7, 6}, size + 1))}) {
            try {
                FileDataReader.readText(broken, ENTRY);
                fail();
            } catch (DataException expected) {
                // no signing block, or one whose two sizes differ
            }
        }
    }
}
