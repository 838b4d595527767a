package listeners;

/** The multi-factor step as the session and its requests drive it. */
public interface MfaStatusListener {

    void handleMfaStatus(String mfaStatus);

    /** Returns true when the stored error of the request was handled. */
    boolean handleErrorContainer();

    void handleBackPress();

    void setRequestType(int requestType);

    void onRequestCompleted(int requestId);

    void onEmptyRefresh();

    void cleanUp();
}
