package app.security.sign;

import com.device.DeviceInfo;

import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Signs a request's parameters: the query sorted by key, under HMAC-SHA1 with the app's sign key. */
public final class QuerySigner {
    private QuerySigner() {
    }

    /** "k1=v1&k2=v2...", keys in order. */
    public static String buildQuery(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return query.toString();
    }

    /** The hex HMAC-SHA1 of {@link #buildQuery}; throws when there is no key. */
    public static String sign(Map<String, String> params, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
        return DeviceInfo.toHex(mac.doFinal(buildQuery(params).getBytes("UTF-8")));
    }
}
