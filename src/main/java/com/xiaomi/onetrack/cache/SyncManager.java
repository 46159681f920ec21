/*
 * Uploads cached analytics events to a server in batches, each batch compressed, encrypted and
 * posted over HTTP. A single instance, built lazily through SingletonHolder, starts its own
 * HandlerThread in the constructor and hands scheduling requests to an UploadHandler running on
 * that thread. uploadBatch pulls batches for a level from EventCache and sends each through
 * sendData, which gzips, encrypts and posts the JSON, then reads the reply in handleResponse. Rows
 * are deleted from the cache only after the server accepts them.
 */
package com.xiaomi.onetrack.cache;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.xiaomi.onetrack.config.CloudConfigManager;
import com.xiaomi.onetrack.crypto.AesCipher;
import com.xiaomi.onetrack.crypto.Base64Codec;
import com.xiaomi.onetrack.crypto.CredentialProvider;
import com.xiaomi.onetrack.net.HttpUtils;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.IOUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import hidden.StringDecoder;
import hidden.TextDecoder;

public class SyncManager {
    /**
     * Assigned once in the constructor; scheduleUpload logs an error instead of scheduling while
     * it is null.
     */
    private UploadHandler handler;

    /**
     * The instance is created when SingletonHolder is first initialized, and JVM class
     * initialization guarantees this happens exactly once.
     */
    public static SyncManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private void initHandler() {
        HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[]{}, 200));
        // The thread must be started before getLooper, which blocks until the looper exists.
        thread.start();
        handler = new UploadHandler(thread.getLooper());
    }

    private SyncManager() {
        initHandler();
    }

    /**
     * Synchronized so concurrent callers reach the handler one at a time; priority and urgent are
     * passed on unchanged.
     */
    public synchronized void scheduleUpload(int priority, boolean urgent) {
        if (handler != null) {
            handler.schedule(priority, urgent);
        } else {
            Logger2.error(StringDecoder.decode(new byte[]{}, 82),
                    TextDecoder.decode(new byte[]{}, 32));
        }
    }

    // Sends cached events batch by batch until the last batch is uploaded and removed.
    public boolean uploadBatch(int level) {
        // Returns false only when a send fails. It returns true when the level has no events,
        // after the last batch is removed, or when a delete removes nothing.
        Logger2.debug(StringDecoder.decode(new byte[]{}, 135),
                StringDecoder.decode(new byte[]{}, 44));
        UploadBatch batch;
        do {
            batch = EventCache.getInstance().queryEvents(level);
            if (batch == null) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 91),
                        StringDecoder.decode(new byte[]{}, 177) + level);
                return true;
            }
            // The ids are taken from the same batch that is sent, so exactly the rows that were
            // uploaded get removed.
            ArrayList<Long> ids = batch.ids;
            boolean sent = sendData(batch.events);
            Logger2.debug(StringDecoder.decode(new byte[]{}, 252),
                    StringDecoder.decode(new byte[]{}, 64) + sent);
            // Nothing is deleted on failure, so the batch stays cached for a later attempt.
            if (!sent) {
                return false;
            }
            int deleteCount = EventCache.getInstance().deleteByIds(ids);
            // If no rows were removed, the method returns true and ends the loop.
            if (deleteCount == 0) {
                Logger2.error(TextDecoder.decode(new byte[]{}, 217),
                        StringDecoder.decode(new byte[]{}, 150), new Throwable());
                return true;
            }
        } while (!batch.isLast);
        Logger2.debug(StringDecoder.decode(new byte[]{}, 117),
                StringDecoder.decode(new byte[]{}, 229) + level);
        return true;
    }

    /**
     * Returns true only when the reply is non-empty and handleResponse accepts it. Any exception
     * yields false, including the one thrown at encryptedData.length when compression or
     * encryption returned null.
     */
    private boolean sendData(JSONArray data) {
        boolean result = false;
        try {
            String url = AppInfo.getInstance().getServerUrl();
            String jsonData = data.toString();
            Logger2.debug(StringDecoder.decode(new byte[]{}, 214),
                    StringDecoder.decode(new byte[]{}, 172) + jsonData);
            // The JSON bytes are compressed first, and the compressed bytes are then encrypted.
            byte[] encryptedData = encryptData(gzipCompress(jsonData));
            Logger2.debug(TextDecoder.decode(new byte[]{}, 18),
                    StringDecoder.decode(new byte[]{}, 140) + jsonData.length()
                            + TextDecoder.decode(new byte[]{}, 32) + encryptedData.length);
            String response = HttpUtils.post(url, encryptedData);
            byte[] encoded = new byte[21];
            encoded[0] = 81;
            encoded[1] = 84;
            encoded[2] = 70;
            encoded[3] = 100;
            encoded[4] = 77;
            encoded[5] = 108;
            encoded[6] = 77;
            encoded[7] = 51;
            encoded[8] = 85;
            encoded[9] = 105;
            encoded[10] = 66;
            encoded[11] = 108;
            encoded[12] = 67;
            encoded[13] = 50;
            encoded[14] = 119;
            encoded[15] = 70;
            encoded[16] = 97;
            encoded[17] = 119;
            encoded[18] = 52;
            encoded[19] = 61;
            encoded[20] = 10;
            Logger2.debug(TextDecoder.decode(encoded, 20),
                    TextDecoder.decode(new byte[]{}, 92) + response);
            // A null or empty reply leaves result false.
            if (!TextUtils.isEmpty(response)) {
                result = handleResponse(response);
            }
        } catch (Exception e) {
            Logger2.error(TextDecoder.decode(new byte[]{}, 183),
                    StringDecoder.decode(new byte[]{}, 203), e);
            result = false;
        }
        return result;
    }

    private boolean handleResponse(String response) {
        boolean result = false;
        try {
            JSONObject responseJson = new JSONObject(response);
            // optInt returns 0 when the field is missing, so a reply without it counts as success.
            int code = responseJson.optInt(TextDecoder.decode(new byte[]{}, 138));
            if (code == 0) {
                Logger2.debug(TextDecoder.decode(new byte[]{}, 159),
                        StringDecoder.decode(new byte[]{}, 193));
                // Only successful replies are handed to CloudConfigManager.
                CloudConfigManager.postConfig(responseJson);
                result = true;
            } else if (code == -3) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 101),
                        StringDecoder.decode(new byte[]{}, 241));
                CredentialProvider.getInstance().fetchCredentials();
                result = false;
            } else {
                Logger2.error(TextDecoder.decode(new byte[]{}, 74),
                        TextDecoder.decode(new byte[]{}, 142) + code);
                result = false;
            }
        } catch (Exception e) {
            // A reply that is not valid JSON ends here and returns false.
            Logger2.error(TextDecoder.decode(new byte[]{}, 230),
                    TextDecoder.decode(new byte[]{}, 14), e);
            result = false;
        }
        return result;
    }

    private byte[] encryptData(byte[] data) {
        if (data != null) {
            // The key is the first credentials element decoded from Base64.
            return AesCipher.encrypt(data, Base64Codec.decode(CredentialProvider.getInstance().getCredentials()[0]));
        }
        Logger2.error(TextDecoder.decode(new byte[]{}, 220),
                StringDecoder.decode(new byte[]{}, 228));
        return null;
    }

    /**
     * Holds the only SyncManager; the private constructor prevents other holder instances.
     */
    public static class SingletonHolder {
        private static final SyncManager instance = new SyncManager();

        public static SyncManager getInstance() {
            return instance;
        }

        private SingletonHolder() { }
    }

    private static byte[] gzipCompress(String jsonStr) {
        ByteArrayOutputStream baos = null;
        GZIPOutputStream gzip = null;
        try {
            // The buffer is presized to the uncompressed byte length, which is usually larger than
            // the gzip output.
            baos = new ByteArrayOutputStream(jsonStr.getBytes(StringDecoder.decode(new byte[]{}, 130)).length);
            gzip = new GZIPOutputStream(baos);
            gzip.write(jsonStr.getBytes(StringDecoder.decode(new byte[]{}, 84)));
            // finish writes the gzip trailer, so it must run before toByteArray or the output
            // would be truncated.
            gzip.finish();
            return baos.toByteArray();
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 229),
                    StringDecoder.decode(new byte[]{}, 54) + e.toString());
            // A null result here makes encryptData log an error and return null.
            return null;
        } finally {
            IOUtils.closeQuietly(baos);
            IOUtils.closeQuietly(gzip);
        }
    }

    public static final String KEY_EVENTS = null;
    public static final String KEY_IDS = null;
    public static final String KEY_STATUS = null;
    private static final String TAG = null;
    private static final String THREAD_NAME = null;
    private static final String CHARSET = null;
}
