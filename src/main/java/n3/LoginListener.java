package n3;

import android.os.Message;

/**
 * The login screen as LoginService reports to it (kept in the session under the key 3000).
 */
public interface LoginListener {

    /** The access token request succeeded. */
    void onLoginSuccess();

    /** A request of the login sequence failed; arg1 holds the status, arg2 the request type. */
    void handleError(Message message);

    /** The login sequence is over; the screen goes back to its first state. */
    void reset();
}
