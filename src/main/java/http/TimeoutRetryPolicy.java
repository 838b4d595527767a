package http;

import com.android.volley.DefaultRetryPolicy;

/**
 * Volley's retry policy with the given timeout and number of retries, and the default backoff.
 */
public class TimeoutRetryPolicy extends DefaultRetryPolicy {

    public TimeoutRetryPolicy(int timeoutMs, int retries) {
        super(timeoutMs, retries, DEFAULT_BACKOFF_MULT);
    }
}
