/*
 * Stand-in for the renamed HTTP client's call (http.*): runs an OkHttp call in the background and hands its answer to
 * the caller's callback.
 */
package http;

import java.io.IOException;

import okhttp3.Response;

public class Call {
    private final okhttp3.Call call;

    Call(okhttp3.Call call) {
        this.call = call;
    }

    public void enqueue(final Callback callback) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call c, IOException e) {
                callback.onFailure(Call.this, e);
            }

            @Override
            public void onResponse(okhttp3.Call c, Response response) {
                callback.onResponse(Call.this, new Response2(response));
            }
        });
    }

    public void cancel() {
        call.cancel();
    }
}
