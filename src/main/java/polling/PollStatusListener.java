package polling;

/**
 * Told each answer of a verification that is polled: ACCEPTED, DENIED, EXCEEDED, TIMEDOUT or
 * INVALID (PENDING answers are not reported).
 */
public interface PollStatusListener {

    void onPollStatus(String status);
}
