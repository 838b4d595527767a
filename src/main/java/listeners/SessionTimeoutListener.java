package listeners;

/**
 * Told when the session timer runs out; the type says which timeout it was.
 */
public interface SessionTimeoutListener {

    void handleSessionTimeout(int timeoutType);
}
