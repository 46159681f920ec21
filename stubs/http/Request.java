/*
 * Stand-in for the renamed HTTP client's request (http.*) and its builder; it holds an OkHttp request.
 */
package http;

public class Request {
    final okhttp3.Request request;

    Request(okhttp3.Request request) {
        this.request = request;
    }

    public static class RequestBuilder {
        private final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();

        public RequestBuilder url(String url) {
            builder.url(url);
            return this;
        }

        public RequestBuilder header(String name, String value) {
            builder.header(name, value);
            return this;
        }

        public Request build() {
            return new Request(builder.build());
        }
    }
}
