/*
 * Sends HTTP requests through HttpURLConnection and returns the response body as a string, or null
 * when a request fails. The byte-array post writes a raw body with its own fixed headers,
 * including a credential value, a timestamp, the network type and a client id. The map-based post
 * and get overloads go through request, which uses buildQuery to turn the map into a URL-encoded
 * query and then either appends it to the URL or writes it as the body, depending on the method
 * label. buildQuery can add a signature from signParams, a hash over the sorted key/value pairs.
 * isReachable probes a URL and follows up to three redirects itself; each call opens and closes
 * its own connection.
 */
package com.xiaomi.onetrack.net;

import android.text.TextUtils;

import com.xiaomi.onetrack.crypto.HashUtil;
import com.xiaomi.onetrack.crypto.CredentialProvider;
import com.xiaomi.onetrack.data.AppContext;
import com.xiaomi.onetrack.util.IOUtils;
import com.xiaomi.onetrack.util.Logger2;

import hidden.StringDecoder;
import hidden.TextDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HttpUtils {

    private static String TAG = TextDecoder.decode(new byte[]{}, 230);

    private static final String VALUE_SEPARATOR = StringDecoder.decode(new byte[]{}, 206);
    private static final String KEY_VALUE_SEPARATOR = TextDecoder.decode(new byte[]{}, 121);
    private static final String QUERY_SEPARATOR = StringDecoder.decode(new byte[]{}, 111);

    private static final String EMPTY_VALUE = StringDecoder.decode(new byte[]{}, 225);
    private static final String NULL_VALUE = TextDecoder.decode(new byte[]{}, 198);

    private static final String ENCODING = TextDecoder.decode(new byte[]{}, 160);

    public static final String CONTENT_TYPE = StringDecoder.decode(new byte[]{}, 199);
    public static final String CONTENT_ENCODING = StringDecoder.decode(new byte[]{}, 139);

    public static final String METHOD_GET = TextDecoder.decode(new byte[]{}, 126);
    public static final String METHOD_POST = StringDecoder.decode(new byte[]{}, 189);
    public static final String METHOD_PUT = TextDecoder.decode(new byte[]{}, 199);

    /**
     * Timeouts in milliseconds: 10,000 ms to open a connection and 15,000 ms per read, applied by
     * post and request; isReachable also sets both on every connection it opens.
     */
    public static final int CONNECT_TIMEOUT = 10 * 1000;
    public static final int READ_TIMEOUT = 15 * 1000;

    /**
     * Redirect limit for isReachable. After three redirects have been followed, a further 3xx
     * answer counts as reachable without sending another request.
     */
    private static final int MAX_REDIRECTS = 3;

    private HttpUtils() {
    }

    /**
     * Writes postData as the body and returns the response decoded as a string. Any IOException
     * returns null, including the one getInputStream throws for status codes of 400 and above.
     * postData must be non-null, because its length is read for the log before the try block.
     */
    public static String post(String urlString, byte[] postData) throws IOException {
        Logger2.debug(TAG, TextDecoder.decode(new byte[]{}, 255) + urlString
                + TextDecoder.decode(new byte[]{}, 111) + postData.length);
        InputStream is = null;
        OutputStream os = null;
        HttpURLConnection conn = null;

        String result = null;
        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestMethod(TextDecoder.decode(new byte[]{}, 159));

            conn.setRequestProperty(StringDecoder.decode(new byte[]{}, 11), TextDecoder.decode(new byte[]{}, 161));
            // Takes the second element of the credential array as a header value. A failure here
            // is not an IOException, so it reaches the caller, though the finally block still
            // runs.
            String aesKey = CredentialProvider.getInstance().getCredentials()[1];
            conn.setRequestProperty(StringDecoder.decode(new byte[]{}, 132), aesKey);

            conn.setRequestProperty(TextDecoder.decode(new byte[]{}, 129), Long.toString(System.currentTimeMillis()));
            conn.setRequestProperty(StringDecoder.decode(new byte[]{}, 241), NetworkUtils.getNetType(AppContext.getContext()).toString());
            conn.setRequestProperty(StringDecoder.decode(new byte[]{}, 18), AppContext.getClientId());
            conn.setRequestProperty(StringDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 21));

            Logger2.debug(TAG, StringDecoder.decode(new byte[]{}, 184));
            os = conn.getOutputStream();
            os.write(postData, 0, postData.length);
            os.flush();

            // getResponseCode sends the request. resCode is only logged; success depends on
            // whether reading the body throws.
            int resCode = conn.getResponseCode();
            is = conn.getInputStream();
            byte[] buffer = IOUtils.toByteArray(is);
            Logger2.debug(TAG, String.format(TextDecoder.decode(new byte[]{}, 189), urlString, resCode));
            result = new String(buffer, TextDecoder.decode(new byte[]{}, 123));
        } catch (IOException e) {
            Logger2.error(TAG, String.format(StringDecoder.decode(new byte[]{}, 47), urlString, e.getMessage()));
        } finally {
            IOUtils.closeQuietly(is);
            IOUtils.closeQuietly(os);
            IOUtils.disconnect(conn);
        }

        return result;
    }

    /**
     * Signs the parameters by default.
     */
    public static String post(String url, Map<String, String> paramsMap) throws IOException {
        return post(url, paramsMap, true);
    }

    public static String post(String url, Map<String, String> paramsMap, boolean sign)
            throws IOException {
        return request(StringDecoder.decode(new byte[]{}, 160), url, paramsMap, sign);
    }

    /**
     * Returns true for an empty URL, for a final status that is neither 3xx nor 5xx, for a
     * ProtocolException whose message contains a particular text, and when the redirect limit is
     * reached. It returns false on 5xx or on any other exception. Example: answers of 302, 302,
     * 302, 302 mean four requests and then true.
     */
    public static boolean isReachable(String url) {
        if (TextUtils.isEmpty(url)) {
            Logger2.debug(TAG, TextDecoder.decode(new byte[]{}, 45));
            return true;
        }
        HttpURLConnection connection = null;
        boolean reachable = false;

        String location = url;
        int redirects = 0;
        int resCode = 0;

        try {
            // Redirects are followed by hand; a 3xx connection stays open until its target header is read.
            while (true) {
                try {
                    if (redirects >= MAX_REDIRECTS) {
                        Logger2.debug(TAG, StringDecoder.decode(new byte[]{}, 144));
                        reachable = true;
                        break;
                    }

                    // resCode still holds the previous response, so the first pass, with 0, takes
                    // no redirect. The target header is read from the old connection before that
                    // connection is disconnected.
                    if (resCode / 100 == 3) {
                        redirects++;
                        location = connection.getHeaderField(StringDecoder.decode(new byte[]{}, 252));
                        IOUtils.disconnect(connection);
                        Logger2.debug(TAG, StringDecoder.decode(new byte[]{}, 239) + location);
                    }

                    // A missing target header leaves location null, so the URL constructor throws
                    // and the generic catch returns false.
                    URL validUrl = new URL(location);
                    connection = (HttpURLConnection) validUrl.openConnection();
                    // Automatic redirects are off, so each 3xx comes back to this loop and counts
                    // toward MAX_REDIRECTS.
                    connection.setInstanceFollowRedirects(false);

                    connection.setRequestMethod(StringDecoder.decode(new byte[]{}, 122));
                    connection.setConnectTimeout(CONNECT_TIMEOUT);
                    connection.setReadTimeout(READ_TIMEOUT);

                    resCode = connection.getResponseCode();
                    Logger2.debug(TAG, TextDecoder.decode(new byte[]{}, 179) + location
                            + TextDecoder.decode(new byte[]{}, 222) + resCode);

                    // A 5xx answer leaves with false; only a 3xx goes round the loop again.
                    if (resCode / 100 != 5 && resCode / 100 != 3) {
                        reachable = true;
                        break;
                    }
                    if (resCode / 100 != 3) {
                        break;
                    }
                } catch (ProtocolException e) {
                    if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains(StringDecoder.decode(new byte[]{}, 44))) {
                        Logger2.debug(TAG, StringDecoder.decode(new byte[]{}, 176));
                        reachable = true;
                    }
                    break;
                } catch (Exception e) {
                    Logger2.error(TAG, TextDecoder.decode(new byte[]{}, 63) + e.getMessage());
                    break;
                }
            }
        } finally {
            // After a redirect whose next URL failed, this may be a connection that is already
            // disconnected, so errors here are ignored.
            try {
                IOUtils.disconnect(connection);
            } catch (Exception e) {
            }
        }

        return reachable;
    }

    /**
     * Plain fetch with no parameters and no signature.
     */
    public static String get(String url) throws IOException {
        return get(url, null, false);
    }

    public static String get(String url, Map<String, String> paramsMap) throws IOException {
        return get(url, paramsMap, true);
    }

    public static String get(String url, Map<String, String> paramsMap, boolean sign) throws IOException {
        return request(StringDecoder.decode(new byte[]{}, 34), url, paramsMap, sign);
    }

    /**
     * Shared by the map-based post and get. A null map means no query at all. One method label
     * appends the query to the URL; another writes it as the body, but only when a query exists.
     * Every exception is caught and logged, and the result becomes null.
     */
    private static String request(String methodType, String urlString, Map<String, String> paramsMap, boolean sign) {
        InputStream is = null;
        OutputStream os = null;
        HttpURLConnection conn = null;

        String result;
        try {
            String queryStr = null;
            if (paramsMap != null) {
                queryStr = buildQuery(paramsMap, sign);
            }
            String fullUrlStr = urlString;
            if (TextDecoder.decode(new byte[]{}, 122).equals(methodType) && queryStr != null) {
                fullUrlStr = urlString + StringDecoder.decode(new byte[]{}, 244) + queryStr;
            }

            URL url = new URL(fullUrlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);

            if (StringDecoder.decode(new byte[]{}, 51).equals(methodType)) {
                conn.setRequestMethod(TextDecoder.decode(new byte[]{}, 46));
            } else if (TextDecoder.decode(new byte[]{}, 171).equals(methodType) && queryStr != null) {
                conn.setRequestMethod(StringDecoder.decode(new byte[]{}, 62));
                conn.setRequestProperty(StringDecoder.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 235));
                conn.setDoOutput(true);
                // The body is the same query text that would otherwise go into the URL, converted
                // to bytes.
                byte[] buffer = queryStr.getBytes(TextDecoder.decode(new byte[]{}, 35));
                os = conn.getOutputStream();
                os.write(buffer, 0, buffer.length);
                os.flush();
            }

            int resCode = conn.getResponseCode();
            is = conn.getInputStream();
            byte[] buffer = IOUtils.toByteArray(is);
            Logger2.debug(TAG, String.format(StringDecoder.decode(new byte[]{}, 121), urlString, resCode));
            result = new String(buffer, TextDecoder.decode(new byte[]{}, 108));
        } catch (Exception e) {
            Logger2.error(TAG, StringDecoder.decode(new byte[]{}, 228), e);
            result = null;
        } finally {
            IOUtils.closeQuietly(is);
            IOUtils.closeQuietly(os);
            IOUtils.disconnect(conn);
        }

        return result;
    }

    /**
     * Joins each entry as encoded key, separator and encoded value, putting the pair separator
     * only between pairs. Empty keys are skipped, and a null value is replaced by a fixed
     * placeholder before encoding. With sign, a signature pair computed from the whole map goes
     * last. If encoding fails, the error is logged and the partly built query is returned.
     */
    private static String buildQuery(Map<String, String> paramMap, boolean sign) {
        StringBuilder queryBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = paramMap.entrySet().iterator();
        try {
            while (iterator.hasNext()) {
                Map.Entry<String, String> content = iterator.next();
                if (TextUtils.isEmpty(content.getKey())) {
                    continue;
                }
                if (queryBuilder.length() > 0) {
                    queryBuilder.append(StringDecoder.decode(new byte[]{}, 79));
                }
                queryBuilder.append(URLEncoder.encode(content.getKey(), TextDecoder.decode(new byte[]{}, 102)))
                        .append(TextDecoder.decode(new byte[]{}, 47))
                        .append(URLEncoder.encode(content.getValue() == null
                                ? TextDecoder.decode(new byte[]{}, 71) : content.getValue(),
                                StringDecoder.decode(new byte[]{}, 196)));
            }
            if (sign) {
                // The signature is computed from the raw map values, not from the encoded query
                // text.
                String params = signParams(paramMap);
                if (queryBuilder.length() > 0) {
                    queryBuilder.append(StringDecoder.decode(new byte[]{}, 75));
                }
                queryBuilder.append(URLEncoder.encode(StringDecoder.decode(new byte[]{}, 2), TextDecoder.decode(new byte[]{}, 94)))
                        .append(TextDecoder.decode(new byte[]{}, 250))
                        .append(URLEncoder.encode(params, StringDecoder.decode(new byte[]{}, 176)));
            }
        } catch (UnsupportedEncodingException e) {
            Logger2.error(TAG, TextDecoder.decode(new byte[]{}, 41));
        }
        return queryBuilder.toString();
    }

    /**
     * Sorts the keys in natural String order and skips empty ones. Each key is followed directly
     * by its value, with no separators, and a fixed suffix is appended before
     * HashUtil.primaryDigestHex produces the returned hex. Example: {b=2, a=1} gives "a1b2" plus
     * the suffix. A null map hashes the suffix alone, and a null value adds the text "null"
     * through StringBuilder.
     */
    public static String signParams(Map<String, String> paramsMap) {
        StringBuilder builder = new StringBuilder();
        if (paramsMap != null) {
            List<String> paramsList = new ArrayList<>(paramsMap.keySet());
            Collections.sort(paramsList);
            for (String content : paramsList) {
                if (TextUtils.isEmpty(content)) {
                    continue;
                }
                builder.append(content)
                        .append(paramsMap.get(content));
            }
        }
        builder.append(TextDecoder.decode(new byte[]{}, 141));
        return HashUtil.primaryDigestHex(builder.toString());
    }
}
