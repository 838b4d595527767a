package appevents;

/**
 * Posted by the mobile cash service when its flow starts fetching the auth token; the session's
 * cryptoBuyInteractor holds the state.
 */
public class DepositImage {
}
