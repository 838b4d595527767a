package listeners;

import android.os.Message;

/**
 * The accounts screen as its host and the login flow drive it. The screen is kept in the session
 * under the key 3000, where LoginService finds it as its LoginListener: the account listing's
 * answer loads the accounts, a failed request shows the screen's error state.
 */
public interface AccountsListener extends n3.LoginListener {

    void loadAccountDetails();

    void onHandleMessage(Message msg);

    void runPostLoginTasks();

    void refreshAfterAccountUpdate();

    @Override
    default void onLoginSuccess() {
        loadAccountDetails();
    }

    @Override
    default void handleError(Message message) {
        onHandleMessage(message);
    }

    @Override
    default void reset() {
    }
}
