package listeners;

import android.os.Message;

/** Gets the password service's results. */
public interface ServiceResponseListener {

    void onResetComplete(Message msg);

    void handlePasswordUpdate(Message msg);

    void handleBackPress();
}
