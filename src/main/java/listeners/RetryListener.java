package listeners;

/** Told when the user asks to send a failed request again. */
public interface RetryListener {

    void onRetry();
}
