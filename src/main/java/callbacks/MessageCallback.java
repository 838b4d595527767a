package callbacks;

import android.os.Message;

/** Receives the session's messages for the key it subscribed under. */
public interface MessageCallback {

    void handleMessage(Message msg);

    /** Told when a message arrives while there is nothing to do with it. */
    default void onIdle(Message msg) {
    }
}
