package http;

import java.util.Map;

/**
 * An HTTP answer as received: status, headers and body.
 */
public class RawResponse {

    public final int statusCode;
    public final Map<String, String> headers;
    public final byte[] body;

    public RawResponse(int statusCode, Map<String, String> headers, byte[] body) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
    }
}
