package listeners;

import android.os.Message;

/** The accounts screen as its host and the login flow drive it. */
public interface AccountsListener {

    void loadAccountDetails();

    void onHandleMessage(Message msg);

    void runPostLoginTasks();

    void refreshAfterAccountUpdate();
}
