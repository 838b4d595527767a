package config;

/**
 * The pair of values that an outside API call is opened with: the service's base or client value
 * and its key or secret. Callers fill it, for example, with the client id and secret.
 */
public class RequestParams {

    public final String baseUrl;
    public final String apiKey;

    public RequestParams(String baseUrl, String apiKey) {
        this.baseUrl = baseUrl;
        this.apiKey = apiKey;
    }
}
