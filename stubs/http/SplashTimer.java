/*
 * Stand-in for the HTTP client that the download worker uses under a renamed package (http.*): the client. It hands
 * each call on to OkHttp.
 */
package http;

import okhttp3.OkHttpClient;

public class SplashTimer {
    private final OkHttpClient client = new OkHttpClient();

    public Call newCall(Request request) {
        return new Call(client.newCall(request.request));
    }
}
