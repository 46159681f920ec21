package com.config;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.sdk.core.settings.channel.AppConfig;

/** The app's settings: the channel's (manifest meta-data), the remote ones and the lists shipped in the assets. */
public final class ConfigReader {
    private ConfigReader() {
    }

    public static String loadConfig(String key) {
        return RemoteConfig.loadConfig(key);
    }

    public static String label(Context context, String key) {
        return AppConfig.getInstance().getString(key);
    }

    /** The texts of the files in the assets folder {@code name}, one entry a file; empty when there is none. */
    public static List<String> readList(Context context, String name) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(name)) {
            return list;
        }
        try {
            for (String file : context.getAssets().list(name)) {
                InputStream in = context.getAssets().open(name + "/" + file);
                byte[] data = new byte[in.available()];
                in.read(data);
                in.close();
                list.add(new String(data, "UTF-8"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }
}
