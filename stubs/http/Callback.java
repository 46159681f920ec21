/*
 * Stand-in for the renamed HTTP client's callback (http.*): the answer of an enqueued call.
 */
package http;

import java.io.IOException;

public interface Callback {
    void onFailure(Call call, IOException e);

    void onResponse(Call call, Response2 response);
}
