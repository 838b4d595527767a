package confirmcontroller;

/**
 * The actions of the trade review: ask for a (new) quote, or execute the quote shown.
 */
public interface ConfirmControllerListener {

    void onConfirm();

    void confirmTrade();
}
