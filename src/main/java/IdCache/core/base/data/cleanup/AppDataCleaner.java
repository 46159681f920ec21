package IdCache.core.base.data.cleanup;

import android.content.Context;

import java.io.File;

/** Wipes the app's local data: every folder of its data directory but the native libraries. */
public final class AppDataCleaner {
    private AppDataCleaner() {
    }

    public static void clearAppData(Context context) {
        File[] folders = context.getFilesDir().getParentFile().listFiles();
        for (int i = 0; folders != null && i < folders.length; i++) {
            if (!folders[i].getName().equals("lib")) {
                delete(folders[i]);
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }
}
