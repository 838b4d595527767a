package session;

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
}
