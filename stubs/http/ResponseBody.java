/*
 * Stand-in for the renamed HTTP client's response body (http.*); it reads an OkHttp response body.
 */
package http;

import java.io.InputStream;

public class ResponseBody {
    private final okhttp3.ResponseBody body;

    ResponseBody(okhttp3.ResponseBody body) {
        this.body = body;
    }

    public long contentLength() {
        return body.contentLength();
    }

    public InputStream byteStream() {
        return body.byteStream();
    }

    @Override
    public String toString() {
        return body.toString();
    }
}
