package funding;

/**
 * Told by FundingAccountService how its funding accounts request goes.
 */
public interface FundingAccountListener {

    void onRequestStarted();

    void onRequestCompleted();

    void onRequestFailed();
}
