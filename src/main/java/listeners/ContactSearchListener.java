package listeners;

import android.os.Bundle;

/** Gets the outcome of a contact request: the request id and the data it returned. */
public interface ContactSearchListener {

    void onRequestCompleted(int requestId, Bundle requestBundle);

    void onRequestFailed(int errorId, Bundle requestBundle);
}
