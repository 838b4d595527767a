package responses;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * An answer of the bank's server as the network layer hands it to a response handler: the method
 * type of the request, the HTTP status, the URL asked, the headers and the body (null when empty).
 */
public class HttpResponse {

    public final int methodType;
    public final int statusCode;
    public final String url;
    public final Map<String, String> headers;
    public final byte[] body;

    public HttpResponse(int methodType, int statusCode, String url, Map<String, String> headers, byte[] body) {
        this.methodType = methodType;
        this.statusCode = statusCode;
        this.url = url;
        this.headers = headers;
        this.body = body;
    }

    /**
     * The body as UTF-8 text, "" when there is none.
     */
    public String getBodyAsString() {
        return body == null ? "" : new String(body, StandardCharsets.UTF_8);
    }
}
