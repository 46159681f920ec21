/*
 * Finds the name of the current process in three ways: a reflective static call, reading a file,
 * and matching this pid in the activity manager's list of running processes. resolveProcessName
 * tries them in that order and keeps the first non-empty result, and isMainProcess compares that
 * result with the package name. Each lookup turns a failure into an empty string rather than an
 * exception.
 */
package app.assets.crypto;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

import hidden.StringDecoder;
import hidden.StringDecoder2;

public final class ProcessUtil {

    public static String getProcessName(Context context) {
        int myPid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(
                StringDecoder2.decode(new byte[]{
                }, 245));
        List<ActivityManager.RunningAppProcessInfo> runningApps = activityManager.getRunningAppProcesses();
        // A null list and a list with no entry for this pid both give an empty string.
        if (runningApps == null) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == myPid) {
                return procInfo.processName;
            }
        }
        return "";
    }

    public static String getProcessNameReflective(Context context) {
        String className = StringDecoder.decode(new byte[]{
        }, 37);
        Class<?> activityThreadClass = null;
        try {
            // Loads the class without initializing it; if loading fails, the method returns an
            // empty string.
            activityThreadClass = Class.forName(className,
                    false,
                    Application.class.getClassLoader());
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }

        String methodName = StringDecoder2.decode(new byte[]{
        }, 57);
        try {
            Method getProcessName = activityThreadClass.getDeclaredMethod(methodName);
            getProcessName.setAccessible(true);
            // Invoked with a null receiver, so the target must be a static method; a non-String
            // result counts as no name.
            Object name = getProcessName.invoke(null);
            return name instanceof String ? (String) name : "";
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String resolveProcessName(Context context) {
        String nameFromReflection = getProcessNameReflective(context);
        if (nameFromReflection.isEmpty()) {
            nameFromReflection = readProcessNameFromFile();
            if (nameFromReflection.isEmpty()) {
                nameFromReflection = getProcessName(context);
            }
        }
        return nameFromReflection;
    }

    public static boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        String resolvedName = resolveProcessName(context);
        // Only an exact match counts. An empty name is therefore never the main process, and
        // neither is a process whose name adds a suffix to the package name.
        return packageName.equals(resolvedName) && resolvedName.length() > 0;
    }

    public static String readProcessNameFromFile() {
        String path = StringDecoder.decode(new byte[]{
        }, 56);
        FileInputStream fileStream = null;
        try {
            fileStream = new FileInputStream(path);
            byte[] buffer = new byte[256];
            int bytesRead = 0;
            int b;
            // Stops at end of file, where read returns -1, at a zero byte, or after 256 bytes.
            while ((b = fileStream.read()) > 0 && bytesRead < 256) {
                buffer[bytesRead++] = (byte) b;
            }

            if (bytesRead > 0) {
                return new String(buffer, 0, bytesRead,
                        StringDecoder2.decode(new byte[]{
                        }, 16));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            try {
                // If opening failed, fileStream is still null here and close throws; this catch
                // absorbs that exception.
                fileStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return "";
    }
}
