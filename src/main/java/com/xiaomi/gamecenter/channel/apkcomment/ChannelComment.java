/*
 * Stores a channel name in an APK by encrypting it and appending it to the ZIP
 * end-of-central-directory comment, and reads, digests or strips it again. The tail layout all
 * methods rely on is the encrypted bytes, then a two-byte little-endian length of those bytes,
 * then ApkDigest.magic as the file's last bytes. The record's comment length field (offset 20 of
 * the 22-byte record) is enlarged to cover this block. readChannel, computeFileDigest,
 * removeChannel and clearChannel first check the marker at the very end, then step back two bytes
 * for the length.
 */
package com.xiaomi.gamecenter.channel.apkcomment;

import com.xiaomi.gamecenter.channel.apkcomment.util.HexUtils;
import com.xiaomi.gamecenter.channel.apkcomment.error.DataException;
import com.xiaomi.gamecenter.channel.apkcomment.zip.EocdLocator;
import com.xiaomi.gamecenter.channel.apkcomment.zip.ZipUtils;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import hidden.TextDecoder;
import hidden.StringDecoder;

public class ChannelComment
{

  /**
   * These instance fields are not touched by any static method here; the constructor sets all four
   * to null and toString prints them.
   */
  public OffsetValue channelName;
  public OffsetValue signature;
  public OffsetValue payload;
  public OffsetValue footer;

  /**
   * Checks the marker, reads the length at eoc - 2, reads the ciphertext just before it, then
   * decrypts it and decodes it to a String. It throws when the marker is absent or the length is
   * not positive. A file shorter than the marker fails at the seek with an IOException.
   */
  public static String readChannel(File srcApk) throws Exception
  {
    RandomAccessFile raf = null;
    try
    {
      raf = new RandomAccessFile(srcApk, TextDecoder.decode(new byte[]{}, 152));
      long eoc = raf.length() - ApkDigest.magic.length;

      byte[] magicMarker = new byte[ApkDigest.magic.length];
      raf.seek(eoc);
      raf.readFully(magicMarker);
      if (!isMagicMatch(magicMarker))
      {
        throw new Exception(StringDecoder.decode(new byte[]{}, 142));
      }

      raf.seek(eoc - 2);
      // The length is read as a signed short, so only 1 to 32767 pass the check below; larger
      // stored values read as negative.
      short length = readShortLE(raf);
      if (length <= 0) {
        throw new Exception(StringDecoder.decode(new byte[]{}, 45));
      }

      // The ciphertext sits directly before its length field. For a file of size F, a marker of M
      // bytes and a 32-byte payload, it is read from F - M - 2 - 32.
      raf.seek(eoc - 2 - length);
      byte[] encJson = new byte[length];
      raf.readFully(encJson);

      byte[] jsonbytes = decryptChannel(encJson);
      return new String(jsonbytes, TextDecoder.decode(new byte[]{}, 136));
    } finally {
      if (raf != null)
        raf.close();
    }
  }

  /**
   * Returns the hex digest of the archive as if its comment were empty, or null when there is no
   * marker or the length is not positive. Everything from the EOCD comment length field up to the
   * marker is skipped, so the channel block is assumed to be the whole comment.
   */
  public static String computeFileDigest(String filepath, String algorithm)
          throws IOException, NoSuchAlgorithmException
  {
    RandomAccessFile raf = new RandomAccessFile(filepath, StringDecoder.decode(new byte[]{}, 211));
    try
    {
      long eoc = raf.length() - ApkDigest.magic.length;

      byte[] magicMarker = new byte[ApkDigest.magic.length];
      raf.seek(eoc);
      raf.readFully(magicMarker);
      if (!isMagicMatch(magicMarker)) {
        return null;
      }

      raf.seek(eoc - 2);
      short payloadLength = readShortLE(raf);
      if (payloadLength <= 0) {
        return null;
      }

      // digest the archive without the appended channel block and the comment length field,
      // then feed a zero comment length instead
      raf.seek(0);
      MessageDigest digest = MessageDigest.getInstance(algorithm);
      byte[] buffer = new byte[8192];
      // Example: a 1000-byte file with a 32-byte payload and an M-byte marker digests its first
      // 1000 - (36 + M) bytes, which end right before the comment length field.
      long remaining = raf.length() - (2 + payloadLength + ApkDigest.magic.length + 2);
      long pos = 0;
      while (pos < remaining) {
        int read = (int)Math.min(remaining - pos, 8192L);
        // read may return fewer bytes than asked, so pos advances by the actual count; a -1 ends
        // the loop early.
        read = raf.read(buffer, 0, read);
        if (read == -1)
          break;
        pos += read;
        digest.update(buffer, 0, read);
      }
      digest.update((byte)0);
      digest.update((byte)0);

      return HexUtils.toHex(digest.digest());
    }
    finally
    {
      raf.close();
    }
  }

  /**
   * Little-endian order matches the ZIP fields and writeShortLE; DataInput's own readShort is
   * big-endian.
   */
  private static short readShortLE(DataInput in)
          throws IOException
  {
    byte[] buf = new byte[2];
    in.readFully(buf);
    ByteBuffer bb = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
    return bb.getShort(0);
  }

  /**
   * Only the low 16 bits of v are written, least significant byte first.
   */
  private static void writeShortLE(int v, DataOutput out)
          throws IOException
  {
    ByteBuffer bb = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
    bb.putShort((short)v);
    out.write(bb.array());
  }

  /**
   * Appends the encrypted channel to the archive in place. It rejects null, missing or non-file
   * paths and empty names, and refuses ZIP64 archives with a DataException. There are three cases:
   * no existing comment, an existing comment without the marker, and a file already ending in the
   * marker, which is left unchanged without error.
   */
  public static void writeChannel(File srcApk, String channelName)
          throws Exception
  {

    if ((srcApk == null) || (!srcApk.exists()) || (!srcApk.isFile()) || (channelName == null) || (channelName.isEmpty()))
    {
      throw new Exception(new StringBuilder(StringDecoder.decode(new byte[]{}, 27)).append(srcApk).append(TextDecoder.decode(new byte[]{}, 52)).append(channelName)
              .toString());
    }
    byte[] encChannelName = encryptChannel(channelName);

    // locate the end of central directory record
    OffsetValue eocdPos = null;
    if ((srcApk != null) && (srcApk.exists()) && (srcApk.isFile()))
    {
      RandomAccessFile file = new RandomAccessFile(srcApk, TextDecoder.decode(new byte[]{}, 73));
      try {
        eocdPos = EocdLocator.locate(file);
        if (ZipUtils.hasZip64Locator(file, ((Long)eocdPos.getOffset()).longValue())) {
          throw new DataException(TextDecoder.decode(new byte[]{}, 219));
        }
      } finally {
        file.close();
      }
    }

    // appended block: encrypted channel, its length (little-endian short), magic
    if (((ByteBuffer)eocdPos.getBuffer()).remaining() == 22)
    {
      // A remaining size of 22 means the record has no comment, so the record ends the file and
      // its comment length field is the file's last two bytes.
      RandomAccessFile file = new RandomAccessFile(srcApk, TextDecoder.decode(new byte[]{}, 234));
      file.seek(srcApk.length() - 2);
      // The new comment is the ciphertext, its two-byte length and the marker, e.g. 32 + 2 + M
      // bytes for a 32-byte ciphertext.
      int length = (2 + encChannelName.length) + ApkDigest.magic.length;

      writeShortLE(length, file);

      // Writing continues right after the length field just rewritten, which was the end of the
      // file.
      file.write(encChannelName);

      writeShortLE(encChannelName.length, file);

      file.write(ApkDigest.magic);
      file.close();
      return;
    }
    // When the marker is already at the end, neither branch runs and the method returns with the
    // file unchanged.
    if (!hasMagic(srcApk))
    {
      int commentLength = ZipUtils.readUnsignedShort((ByteBuffer)eocdPos.getBuffer(), 20);
      // The comment grows by the block size, and the old comment bytes stay in front; an old
      // 10-byte comment with a 32-byte ciphertext becomes 44 + M bytes.
      int length = commentLength + (2 + encChannelName.length) + ApkDigest.magic.length;

      RandomAccessFile file = new RandomAccessFile(srcApk, TextDecoder.decode(new byte[]{}, 230));

      file.seek(((Long)eocdPos.getOffset()).longValue() + 22L - 2L);
      writeShortLE(length, file);

      // Appending after the old comment keeps it as the first part of the enlarged one.
      file.seek(((Long)eocdPos.getOffset()).longValue() + 22L + commentLength);

      file.write(encChannelName);

      writeShortLE(encChannelName.length, file);

      file.write(ApkDigest.magic);
      file.close();
    }
  }

  /**
   * Encrypts the channel's bytes with a 16-byte key parsed from a hex string. Any failure,
   * including a malformed key, is printed and rethrown as a new Exception with the cause attached.
   */
  public static byte[] encryptChannel(String channel) throws Exception
  {
    try
    {
      byte[] aesKey = hexToBytes(StringDecoder.decode(new byte[]{}, 47));
      if (aesKey == null) {
        System.out.print(StringDecoder.decode(new byte[]{}, 214));
        throw new Exception(StringDecoder.decode(new byte[]{}, 92));
      }
      if (aesKey.length != 16) {
        throw new Exception(StringDecoder.decode(new byte[]{}, 224));
      }
      SecretKeySpec secretKey = new SecretKeySpec(aesKey, TextDecoder.decode(new byte[]{}, 191));
      Cipher encryptCipher = Cipher.getInstance(TextDecoder.decode(new byte[]{}, 250));

      // Mode 1 is Cipher.ENCRYPT_MODE.
      encryptCipher.init(1, secretKey);

      byte[] encMsg = encryptCipher.doFinal(channel.getBytes(TextDecoder.decode(new byte[]{}, 214)));
      return encMsg;
    } catch (Exception e) {
      System.out.println(StringDecoder.decode(new byte[]{}, 18));
      throw new Exception(StringDecoder.decode(new byte[]{}, 74), e);
    }
  }

  /**
   * Decrypts stored bytes. Failures from key parsing or doFinal are printed and rethrown wrapped,
   * which is how readChannel and clearChannel reject unreadable blocks.
   */
  public static byte[] decryptChannel(byte[] encChannel)
          throws Exception
  {
    try
    {
      byte[] aesKey = hexToBytes(StringDecoder.decode(new byte[]{}, 98));
      if (aesKey == null) {
        System.out.print(TextDecoder.decode(new byte[]{}, 85));
        throw new Exception(TextDecoder.decode(new byte[]{}, 210));
      }
      if (aesKey.length != 16) {
        throw new Exception(TextDecoder.decode(new byte[]{}, 119));
      }
      SecretKeySpec secretKey = new SecretKeySpec(aesKey, TextDecoder.decode(new byte[]{}, 230));
      Cipher decryptCipher = Cipher.getInstance(TextDecoder.decode(new byte[]{}, 130));

      // Mode 2 is Cipher.DECRYPT_MODE.
      decryptCipher.init(2, secretKey);

      byte[] decMsg = decryptCipher.doFinal(encChannel);
      return decMsg;
    } catch (Exception e) {
      System.out.println(StringDecoder.decode(new byte[]{}, 188));
      throw new Exception(TextDecoder.decode(new byte[]{}, 132), e);
    }
  }

  /**
   * Strips the block and lowers the comment length by the same amount. It returns true on success
   * and reports every failure by throwing, never by returning false.
   */
  public static boolean removeChannel(File srcApk)
          throws Exception
  {
    if ((srcApk == null) || (!srcApk.exists()) || (!srcApk.isFile())) {
      throw new Exception(new StringBuilder(StringDecoder.decode(new byte[]{}, 251)).append(srcApk).toString());
    }

    RandomAccessFile raf = null;
    try
    {
      raf = new RandomAccessFile(srcApk, TextDecoder.decode(new byte[]{}, 116));
      long eoc = raf.length() - ApkDigest.magic.length;

      byte[] magicMarker = new byte[ApkDigest.magic.length];
      raf.seek(eoc);
      raf.readFully(magicMarker);
      if (!isMagicMatch(magicMarker)) {
        throw new Exception(TextDecoder.decode(new byte[]{}, 207));
      }

      raf.seek(eoc - 2);
      short length = readShortLE(raf);
      if (length <= 0) {
        throw new Exception(StringDecoder.decode(new byte[]{}, 147));
      }

      // the record's comment length goes back to the comment the archive had before the channel
      OffsetValue eocdPos = EocdLocator.locate(raf);
      raf.seek(((Long)eocdPos.getOffset()).longValue() + 22L - 2L);

      // Example: a comment length of 44 + M holding a 32-byte ciphertext drops by 32 + M + 2, back
      // to 10, and the file is cut by the same amount.
      writeShortLE(ZipUtils.readUnsignedShort((ByteBuffer)eocdPos.getBuffer(), 20) - (length + ApkDigest.magic.length + 2), raf);
      // The new size comes from File.length(), which this write leaves unchanged because the
      // length field lies inside the file.
      raf.setLength(srcApk.length() - (length + ApkDigest.magic.length + 2));
    }
    finally
    {
      if (raf != null)
        raf.close();
    }
    return true;
  }

  /**
   * Compares byte by byte; a block of the wrong size never matches.
   */
  private static boolean isMagicMatch(byte[] block)
  {
    if (block.length != ApkDigest.magic.length)
      return false;
    for (int i = 0; i < ApkDigest.magic.length; i++)
      if (block[i] != ApkDigest.magic[i])
        return false;
    return true;
  }

  /**
   * Parses two hex digits per byte, so "0aff" gives {10, -1}. It returns null for an odd length
   * and throws NumberFormatException on a non-hex pair.
   */
  public static byte[] hexToBytes(String hex)
  {
    int len = hex.length();
    if (len % 2 == 1)
      return null;
    int n = len / 2;
    byte[] buffer = new byte[n];
    for (int i = 0; i != n; i++)
    {
      String sub = hex.substring(i << 1, (i << 1) + 2);
      buffer[i] = (byte)Integer.parseInt(sub, 16);
    }
    return buffer;
  }

  /**
   * Performs the same truncation as removeChannel, but readChannel runs first and its result is
   * discarded. If the block cannot be read or decrypted, that exception propagates before the file
   * is opened for writing.
   */
  public static boolean clearChannel(File srcApk)
          throws Exception
  {
    if ((srcApk == null) || (!srcApk.exists()) || (!srcApk.isFile())) {
      throw new Exception(new StringBuilder(TextDecoder.decode(new byte[]{}, 38)).append(srcApk).toString());
    }

    readChannel(srcApk);

    RandomAccessFile raf = null;
    try
    {
      raf = new RandomAccessFile(srcApk, TextDecoder.decode(new byte[]{}, 89));
      long eoc = raf.length() - ApkDigest.magic.length;

      byte[] magicMarker = new byte[ApkDigest.magic.length];
      raf.seek(eoc);
      raf.readFully(magicMarker);
      if (!isMagicMatch(magicMarker)) {
        throw new Exception(StringDecoder.decode(new byte[]{}, 214));
      }

      raf.seek(eoc - 2);
      short length = readShortLE(raf);
      if (length <= 0) {
        throw new Exception(TextDecoder.decode(new byte[]{}, 169));
      }

      // the record's comment length goes back to the comment the archive had before the channel
      OffsetValue eocdPos = EocdLocator.locate(raf);
      raf.seek(((Long)eocdPos.getOffset()).longValue() + 22L - 2L);

      writeShortLE(ZipUtils.readUnsignedShort((ByteBuffer)eocdPos.getBuffer(), 20) - (length + ApkDigest.magic.length + 2), raf);
      raf.setLength(srcApk.length() - (length + ApkDigest.magic.length + 2));
    }
    finally
    {
      if (raf != null)
        raf.close();
    }
    return true;
  }

  /**
   * Returns true only if the jar has both a fixed named entry and an entry whose name matches a
   * pattern; an IOException is printed and yields false.
   */
  public static boolean isSignedJar(File instr)
  {
    try (JarFile jarFile = new JarFile(instr)) {

      JarEntry ent = null;

      JarEntry mf = jarFile.getJarEntry(TextDecoder.decode(new byte[]{}, 161));
      Enumeration lis = jarFile.entries();
      while (lis.hasMoreElements()) {
        JarEntry entTmp = (JarEntry)lis.nextElement();
        if (entTmp.getName().matches(TextDecoder.decode(new byte[]{}, 158))) {
          ent = jarFile.getJarEntry(entTmp.getName());
          break;
        }
      }

      if ((mf == null) || (ent == null)) {
        return false;
      }

      return true; } catch (IOException e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Tells whether the file's last bytes equal the marker; writeChannel uses it to avoid appending
   * a second block.
   */
  private static boolean hasMagic(File srcFile) throws IOException
  {
    RandomAccessFile file = null;
    try
    {
      file = new RandomAccessFile(srcFile, TextDecoder.decode(new byte[]{}, 56));
      long eoc = file.length() - ApkDigest.magic.length;

      byte[] magicMarker = new byte[ApkDigest.magic.length];
      file.seek(eoc);
      file.readFully(magicMarker);

      return isMagicMatch(magicMarker);
    }
    finally {
      if (file != null)
        file.close();
    }
  }

  /**
   * Lists the four fields between fixed labels; null fields appear as "null".
   */
  @Override
  public String toString()
  {
    return new StringBuilder(TextDecoder.decode(new byte[]{}, 198)).append(this.channelName).append(StringDecoder.decode(new byte[]{}, 178)).append(this.signature).append(StringDecoder.decode(new byte[]{}, 189)).append(this.payload).append(TextDecoder.decode(new byte[]{}, 28)).append(this.footer).toString();
  }

  /**
   * Starts with all four fields unset.
   */
  public ChannelComment()
  {
    this.channelName = null;
    this.signature = null;
    this.payload = null;
    this.footer = null;
  }
}
