package obsarix.livedata.observers;

/**
 * The actions of the buy screen: pick the paying checking account, or go on to review the
 * purchase.
 */
public interface CryptoBuyObserver {

    void showAccountSelector();

    void proceedToBuy();

    /** The next button: the purchase goes on to review. */
    default void onBuyClicked() {
        proceedToBuy();
    }
}
