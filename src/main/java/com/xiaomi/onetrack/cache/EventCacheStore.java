/*
 * Keeps events in a per-day cache file in the app's files directory, one line per event holding a
 * JSON object with its event and priority, passed through EventCache.encrypt and Base64-encoded.
 * Writers append to the file named from today's date, readEvents loads that same file, and
 * clearCache deletes files. uploadEvents starts a CachedEventUploader only when no upload runs,
 * events may exist and the flag file is absent; the uploader reads, replays and clears, then
 * resets sending. writeEvent, readEvents, clearCache and uploadEvents share the class lock, so
 * file writes, reads and deletes do not interleave.
 */
package com.xiaomi.onetrack.cache;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import com.xiaomi.onetrack.api.EventCallback;
import com.xiaomi.onetrack.crypto.Base64Codec;
import com.xiaomi.onetrack.data.AppContext;
import com.xiaomi.onetrack.util.IOUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

import hidden.StringDecoder;
import hidden.NativeAdView;

public class EventCacheStore {

    private static String fileNamePattern = StringDecoder.decode(new byte[]{}, 129);

    private static SimpleDateFormat dateFormat = new SimpleDateFormat(NativeAdView.decode(new byte[]{}, 31));

    private static boolean enabled = false;

    /**
     * Starts true so the first upload attempt reads the disk before anything is known; set true
     * after a write or a non-empty read, and false only by clearCache when the directory is
     * missing or left empty.
     */
    private static volatile boolean hasCachedEvents = true;
    /**
     * Set true under the lock by uploadEvents and back to false by the uploader when it ends, so
     * uploadEvents does not start a second task while one runs.
     */
    private static volatile boolean sending = false;

    public static final long STATUS_NONE = 0;
    public static final long STATUS_ACTIVE = 1;
    public static final long STATUS_PENDING = 2;

    private static final String defaultFileName = NativeAdView.decode(new byte[]{}, 95);
    private static final String flagFileName = StringDecoder.decode(new byte[]{}, 243);

    public static final String TAG = StringDecoder.decode(new byte[]{}, 128);

    public static final String TAG_CACHE = NativeAdView.decode(new byte[]{}, 41);

    public static boolean isEnabled() {
        return enabled;
    }

    public static void saveEvent(String event, String priority) {
        writeEvent(event, priority);
    }

    private synchronized static void writeEvent(String event, String priority) {
        // The name comes from today's date, so events from different days go to different files;
        // readEvents and clearCache derive the same name the same way.
        String currentDate = dateFormat.format(new Date());
        String fileName = String.format(fileNamePattern, currentDate);
        File file = new File(getCacheDir(), fileName);
        BufferedWriter bw = null;
        FileWriter fw = null;
        try {
            if (!file.exists()) {
                if (!file.getParentFile().exists()) {
                    new File(file.getParentFile().getAbsolutePath()).mkdirs();
                    file.createNewFile();
                } else {
                    file.createNewFile();
                }
            }
            JSONObject json = new JSONObject();
            json.put(NativeAdView.decode(new byte[]{}, 245), event);
            json.put(NativeAdView.decode(new byte[]{}, 225), priority);
            byte[] ebytes = EventCache.encrypt(json.toString());
            // Append mode adds one record per line, which readEvents splits apart again with
            // readLine.
            fw = new FileWriter(file, true);
            bw = new BufferedWriter(fw);
            bw.write(Base64Codec.encode(ebytes));
            bw.newLine();
            hasCachedEvents = true;
        } catch (Exception e) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, 30), NativeAdView.decode(new byte[]{}, 185) + e.toString());
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(bw);
            IOUtils.closeQuietly(fw);
        }
    }

    public static boolean setSending(boolean eventSending) {
        sending = eventSending;
        return eventSending;
    }

    private static String getCacheDir() {
        return AppContext.getContext().getFilesDir().getAbsolutePath() + File.separator + StringDecoder.decode(new byte[]{}, 175);
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isFlagAbsent() {
        // Upload is allowed only while this file is missing from the files directory.
        File file = new File(AppContext.getContext().getFilesDir(), StringDecoder.decode(new byte[]{}, 19));
        return !file.exists();
    }

    public static boolean isUploadReady() {
        return !sending && hasCachedEvents;
    }

    public static void saveEventAsync(final String event, final String priority) {
        TaskExecutor.execute(new SaveEventTask(event, priority));
    }

    public synchronized static void uploadEvents(EventCallback uploader) {
        // Checked and then set under the class lock, so two concurrent callers cannot both see
        // sending as false.
        if (!isUploadReady()) return;
        if (uploader == null || !isFlagAbsent()) return;
        sending = true;
        TaskExecutor.execute(new CachedEventUploader(uploader));
    }

    public static void updateFlagFiles(boolean allow) {
        File openFile = new File(AppContext.getContext().getFilesDir(), StringDecoder.decode(new byte[]{}, 207));
        File closeFile = new File(AppContext.getContext().getFilesDir(), StringDecoder.decode(new byte[]{}, 5));
        try {
            // After a successful call only the file matching allow remains: true creates the first
            // and deletes the second, false the reverse.
            if (allow) {
                openFile.createNewFile();
                if (closeFile.exists()) {
                    closeFile.delete();
                }
            } else {
                closeFile.createNewFile();
                if (openFile.exists()) {
                    openFile.delete();
                }
            }
        } catch (IOException e) {
            Logger2.warn(NativeAdView.decode(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 61) + allow + StringDecoder.decode(new byte[]{}, 114), e);
        }
    }

    public synchronized static void clearCache(boolean clearImmediately) {
        try {
            File cacheDir = new File(getCacheDir());
            if (!cacheDir.exists() || !cacheDir.isDirectory()) {
                hasCachedEvents = false;
                return;
            }

            String currentDate = dateFormat.format(new Date());
            String fileName = String.format(fileNamePattern, currentDate);

            File[] files = cacheDir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    // With clearImmediately false only today's file survives, so files for today
                    // and yesterday leave just today's; with true every regular file goes, and
                    // subdirectories are never deleted.
                    if (clearImmediately
                            || !files[i].getName().equalsIgnoreCase(fileName)) {
                        files[i].delete();
                    }
                }
            }
            // Lists again after deleting, since a delete can fail or today's file can be kept;
            // only an empty directory marks the cache as holding no events.
            if (cacheDir.listFiles().length == 0) {
                hasCachedEvents = false;
            }
        } catch (Exception e) {
            Logger2.warn(NativeAdView.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 218) + e.toString());
            e.printStackTrace();
        }
    }


    public synchronized static List<JSONObject> readEvents() {
        // Only today's file is read, and null comes back when it does not exist; files from
        // earlier days are left for clearCache.
        String currentDate = dateFormat.format(new Date());
        String fileName = String.format(fileNamePattern, currentDate);
        File file = new File(getCacheDir(), fileName);
        if (!file.exists()) {
            return null;
        }
        List<JSONObject> events = new ArrayList<JSONObject>();
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(file);
            br = new BufferedReader(fr);
            String encryptedEvent;
            while ((encryptedEvent = br.readLine()) != null) {
                try {
                    byte[] data = Base64Codec.decode(encryptedEvent);
                    String event = EventCache.decrypt(data);
                    events.add(new JSONObject(event));
                } catch (Exception e) {
                    // a line that can't be read is skipped; the events after it are still read
                }
            }
        } catch (Exception e) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, 107), StringDecoder.decode(new byte[]{}, 16) + e.toString());
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(br);
            IOUtils.closeQuietly(fr);
        }
        // keep only the newest 100 entries, also after a partial read
        if (events.size() > 100) {
            // With 250 lines read, this keeps indexes 150 to 249 as a view backed by the full
            // list.
            events = events.subList(events.size() - 100, events.size());
        }
        // An empty result leaves hasCachedEvents unchanged; only clearCache sets it false.
        if (events.size() > 0) {
            hasCachedEvents = true;
        }
        return events;
    }
}
