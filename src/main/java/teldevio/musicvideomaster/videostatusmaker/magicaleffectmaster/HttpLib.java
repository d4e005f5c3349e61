package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * The small HTTP client ThemeActivity's download tasks use, on HttpURLConnection: build a GET
 * request, execute its call, read the status code, headers and body stream.
 */
public class HttpLib {

    public static class HttpClient {
        public Call newCall(HttpRequest request) {
            return new Call(request);
        }
    }

    public static class HttpRequest {
        final String url;
        final String method;

        HttpRequest(String url, String method) {
            this.url = url;
            this.method = method;
        }

        public static class RequestBuilder {
            private String url;
            private String method = "GET";

            public RequestBuilder url(String url) {
                this.url = url;
                return this;
            }

            public RequestBuilder get() {
                this.method = "GET";
                return this;
            }

            public HttpRequest build() {
                return new HttpRequest(url, method);
            }
        }
    }

    public static class Call {
        private final HttpRequest request;

        Call(HttpRequest request) {
            this.request = request;
        }

        public HttpResponse execute() throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setRequestMethod(request.method);
            return new HttpResponse(connection);
        }
    }

    public static class HttpResponse {
        private final HttpURLConnection connection;

        HttpResponse(HttpURLConnection connection) {
            this.connection = connection;
        }

        public int code() throws IOException {
            return connection.getResponseCode();
        }

        public Map<String, List<String>> headers() {
            return connection.getHeaderFields();
        }

        public Body body() {
            return new Body(connection);
        }
    }

    public static class Body {
        private final HttpURLConnection connection;

        Body(HttpURLConnection connection) {
            this.connection = connection;
        }

        public InputStream byteStream() throws IOException {
            return connection.getInputStream();
        }

        public long contentLength() {
            return connection.getContentLengthLong();
        }
    }
}
