package listeners;

import android.os.Message;

/** Told when a response arrived, or given the error message of a failed one. */
public interface ResponseListener {

    void onResponseReceived();

    void handleErrorMessage(Message msg);
}
