/*
 * Static helpers that check whether a file exists and move whole contents between files and
 * strings or byte arrays, with closing handed to b.a(Closeable).
 */
package com.xiaomi.ad.common.io;

import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import hidden.StringDecoder;

/**
 * 文件读写工具类
 */
public final class a {
    public static final String a = StringDecoder.decode(new byte[]{}, 39);

    /**
     * 传入的文件名是否存在
     * @param fileName 文件路径名
     * @return 文件是否存在
     */
    public static boolean a(String fileName){
        // A null or empty name returns false without touching the file system.
        if (!TextUtils.isEmpty(fileName)) {
            return new File(fileName).exists();
        }
        return false;
    }


    /**
     * 字符串写入文件
     */
    public static boolean a(String value, File file) {
        if (value == null) {
            return false;
        }
        // A suffix is appended, then the text is encoded with the platform default charset.
        value += StringDecoder.decode(new byte[]{}, 114);
        return a(value.getBytes(), file);
    }

    /**
     * 从文件中读取字符串
     */
    public static String a(File file) {
        // A null file, or an IOException while reading, leaves the result null, so callers cannot
        // tell the two cases apart.
        if (file == null) {
            return null;
        }
        String result = null;
        // 打开文件
        FileInputStream input = null;
        try {
            // 读取
            input = new FileInputStream(file);
            // The buffer is sized from available() and filled by a single read call.
            byte[] bytes = new byte[input.available()];
            input.read(bytes);
            result = new String(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            b.a((Closeable) input);
        }
        return result;
    }

    /**
     * 字节数组写文件
     */
    public static boolean a(byte[] value, File file) {
        // A null value returns false before the file is opened; otherwise FileOutputStream
        // truncates any existing content.
        if (value == null) {
            return false;
        }
        FileOutputStream output = null;
        try {
            // 打开文件
            output = new FileOutputStream(file);
            output.write(value);
            output.flush();
        } catch (Exception e) {
            MLog.e(a, StringDecoder.decode(new byte[]{}, 136), e);
            // On failure the partly written file is removed, so no truncated content is left
            // behind.
            if (file.exists()) {
                file.delete();
            }
            return false;
        } finally {
            b.a(output);
        }
        return true;
    }
}
