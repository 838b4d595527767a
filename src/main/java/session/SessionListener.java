package session;

import android.os.Message;

import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;

/** A login screen as the sign-in flow drives it. */
public interface SessionListener {

    void handleSessionTimeout();

    void completeLogin();

    /** Returns true when the error lets the user try the same step again. */
    boolean isRetryableError(ErrorDataContainer container);

    /** Returns true when the multi-factor step was started again. */
    boolean onMfaRetry();

    void onLoginComplete();

    /** Gets the login service's results: arg1 the status, arg2 the request type. */
    void dispatchMessage(Message msg);
}
