/*
 * Opens a file in whatever installed app views its type, sharing it through the app's FileProvider
 * with read access granted for that single intent.
 */
package app.cache.core.download.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

/** Opens a downloaded file with the app that views its type, through the app's file provider. */
public final class FileUtil {
    private FileUtil() {
    }

    public static void openFile(Context context, File file) {
        // The authority is the package name plus ".fileprovider". getUriForFile throws
        // IllegalArgumentException if no provider with that authority covers the file's directory.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        // The MIME type comes from the file name's extension only. An unknown extension gives a
        // null type.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type);
        // NEW_TASK lets this start from a non-activity context such as the application context
        // that DownloadWorker passes in.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
