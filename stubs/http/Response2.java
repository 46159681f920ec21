/*
 * Stand-in for the renamed HTTP client's response (http.*); it reads an OkHttp response.
 */
package http;

import okhttp3.Response;

public class Response2 {
    private final Response response;

    Response2(Response response) {
        this.response = response;
    }

    public int code() {
        return response.code();
    }

    public String message() {
        return response.message();
    }

    public ResponseBody body() {
        return response.body() == null ? null : new ResponseBody(response.body());
    }
}
