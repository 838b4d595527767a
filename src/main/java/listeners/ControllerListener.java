package listeners;

/** The crypto registration screen as its view drives it. */
public interface ControllerListener {

    void createCryptoUser();

    void showErrorDialog(String title, String subtext, String buttonText);

    void onActionResult(int code);

    void finish();

    /** The prompt shown when the user declines to register: a dialog with one button. */
    default void showDeclinePrompt(String header, String text, String buttonText) {
        showErrorDialog(header, text, buttonText);
    }
}
