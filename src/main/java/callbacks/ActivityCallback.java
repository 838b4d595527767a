package callbacks;

/** Told when the card service request that the screen waits for has failed. */
public interface ActivityCallback {

    void onError();
}
