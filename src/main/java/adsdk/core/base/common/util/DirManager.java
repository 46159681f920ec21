package adsdk.core.base.common.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import com.xiaomi.ad.common.io.b;

/** Reads a data file: from the app's files, else from its assets; "" when neither has it. */
public final class DirManager {
    private DirManager() {
    }

    public static String getDataByFrom(String path, Context context) {
        File file = new File(context.getFilesDir(), path);
        try (InputStream in = file.isFile() ? new FileInputStream(file) : context.getAssets().open(path)) {
            byte[] data = b.a(in);
            return data == null ? "" : new String(data, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
