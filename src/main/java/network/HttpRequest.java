package network;

import com.android.volley.Request;
import com.di.mobilesdk.network.HttpMethod;

/**
 * The URL and HTTP method of a request sent through a Volley queue.
 */
public class HttpRequest {

    public final String url;
    public HttpMethod method;

    public HttpRequest(String url, HttpMethod method) {
        this.url = url;
        this.method = method;
    }

    /**
     * The method as Volley's Request.Method number.
     */
    public int resolveMethodType() {
        if (method == null) {
            return Request.Method.GET;
        }
        switch (method) {
            case POST:
                return Request.Method.POST;
            case PUT:
                return Request.Method.PUT;
            case DELETE:
                return Request.Method.DELETE;
            default:
                return Request.Method.GET;
        }
    }
}
