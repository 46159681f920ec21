/*
 * Gets the two-part credential of the tracking SDK and keeps it. loadCredentials tries the memory
 * copy, then the KeyStore-encrypted copy in ConfigStore, then the server. fetchCredentials makes a
 * fresh AES key, RSA-encrypts it, posts it to the config URL, AES-decrypts the returned secret
 * with that key, and keeps the pair in memory and, KeyStore-encrypted, in ConfigStore.
 * getCredentials is synchronized and fills one shared two-slot array.
 */
package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.data.AppContext;
import com.xiaomi.onetrack.net.HttpUtils;
import com.xiaomi.onetrack.util.CompatChecker;
import com.xiaomi.onetrack.util.ConfigStore;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.Logger2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import hidden.StringDecoder;
import hidden.NativeAdView;

public class CredentialProvider {
    private static final String configPrefsName = NativeAdView.decode(new byte[]{}, 148);
    private static final String configPrefsKey = NativeAdView.decode(new byte[]{}, 12);
    private static final String logTag = StringDecoder.decode(new byte[]{}, 171);
    private static final String logMessagePrefix = NativeAdView.decode(new byte[]{}, 160);
    public static final JSONObject emptyJson = new JSONObject();

    /**
     * Set from a decrypted stored copy or by a successful fetch; never cleared here.
     */
    private JSONObject cachedCredentials = null; // 内存缓存，存放已解码的配置的值

    private Context appContext; // 应用上下文
    /**
     * The same array is returned to every caller and overwritten on each getCredentials call.
     */
    private String[] credentials = new String[2];

    /**
     * The JVM initializes the holder class once, on the first getInstance, so a single instance is
     * made without locking.
     */
    public static final class SingletonHolder {
        private static final CredentialProvider instance = new CredentialProvider();

        private SingletonHolder() {
        }

        public static CredentialProvider getInstance() {
            return instance;
        }
    }

    private CredentialProvider() {
        this.appContext = AppContext.getContext();
    }

    public static CredentialProvider getInstance() {
        return SingletonHolder.getInstance();
    }

    private JSONObject loadCredentials() {
        JSONObject result = cachedCredentials;
        if (result == null) {
            // A stored copy that fails to decrypt or parse gives null, so control falls through to
            // a network fetch.
            result = readCachedCredentials();
            if (result != null) {
                cachedCredentials = result;
            }
        }
        if (result == null) {
            // fetchCredentials sets cachedCredentials itself on success; on failure it returns the
            // cache, which is still null here.
            result = fetchCredentials();
        }
        return result;
    }

    private JSONObject readCachedCredentials() {
        try {
            String cachedCipherConfigJson = ConfigStore.getEncryptedConfig();
            if (TextUtils.isEmpty(cachedCipherConfigJson)) {
                return null;
            }
            String dec = KeyStoreCipher.decryptWithKeyStore(appContext,
                    cachedCipherConfigJson);
            return new JSONObject(dec);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private void logCredentialState() {
        if (Logger2.debugEnabled) {
            if (TextUtils.isEmpty(credentials[0]) || TextUtils.isEmpty(credentials[1])) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 219));
            } else {
                Logger2.debug(NativeAdView.decode(new byte[]{}, 32), StringDecoder.decode(new byte[]{}, 79));
            }
        }
    }

    public synchronized String[] getCredentials() {
        JSONObject merged = loadCredentials();
        // With no credential both slots become "", and a missing key also gives "" through
        // optString.
        credentials[0] = merged != null ? merged.optString(NativeAdView.decode(new byte[]{}, 186)) : "";
        credentials[1] = merged != null ? merged.optString(StringDecoder.decode(new byte[]{}, 139)) : "";
        logCredentialState();
        return credentials;
    }

    public JSONObject fetchCredentials() {
        try {
            // While the gate is closed the shared empty object is returned and not cached, so each
            // later call checks again.
            if (CompatChecker.check(StringDecoder.decode(new byte[]{}, 66))) {
                return emptyJson;
            }
            // The AES key lives only in this call, so the reply's secret can be decrypted only
            // within it.
            byte[] aes = AesCipher.generateKey();
            byte[] rsa = RsaEncryptor.rsaEncryptWithDefaultKey(aes);
            String strRsa = Base64Codec.encode(rsa);
            Map<String, String> params = new HashMap<>();
            params.put(NativeAdView.decode(new byte[]{}, 250), strRsa);
            String remoteUrl = AppInfo.getInstance().getConfigUrl();
            String resp = HttpUtils.post(remoteUrl, params, true);
            if (!TextUtils.isEmpty(resp)) {
                JSONObject json = new JSONObject(resp);
                int code = json.optInt(NativeAdView.decode(new byte[]{}, 190));
                JSONObject data = json.optJSONObject(StringDecoder.decode(new byte[]{}, 43));
                // Status 0, the data object and both fields are needed; otherwise nothing changes
                // and the earlier cache, possibly null, is returned.
                if (code == 0 && data != null) {
                    String encryptedSecret = data.optString(StringDecoder.decode(new byte[]{}, 42));
                    String key = data.optString(StringDecoder.decode(new byte[]{}, 150));
                    if (!TextUtils.isEmpty(encryptedSecret) && !TextUtils.isEmpty(key)) {
                        byte[] secret = AesCipher.decrypt(
                                Base64Codec.decode(encryptedSecret), aes); // 本地解密获取明文配置
                        JSONObject mergeInfo = new JSONObject();
                        // The decrypted secret is kept Base64-encoded so that it fits in a JSON
                        // string.
                        mergeInfo.put(NativeAdView.decode(new byte[]{}, 154),
                                Base64Codec.encode(secret));
                        mergeInfo.put(NativeAdView.decode(new byte[]{}, 188), key);
                        // Set before persisting, so if the KeyStore encryption throws, this
                        // process still uses the new credential while nothing is stored.
                        cachedCredentials = mergeInfo;
                        // 将配置加密后保存
                        String cipherDataStr = KeyStoreCipher.encryptWithKeyStore(appContext,
                                mergeInfo.toString());
                        ConfigStore.setEncryptedConfig(cipherDataStr);

                        // 记录更新时间
                        ConfigStore.setConfigUpdateTime(System.currentTimeMillis());
                    }
                }
            }
        } catch (Exception e) {
            // Any failure of the RSA step, the network, the JSON or the decryption is logged here
            // and not rethrown.
            Logger2.error(StringDecoder.decode(new byte[]{}, 23), NativeAdView.decode(new byte[]{}, 234) + e.toString());
        }
        return cachedCredentials;
    }
}
