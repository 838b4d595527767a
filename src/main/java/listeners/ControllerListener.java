package listeners;

/** The crypto registration screen as its view drives it. */
public interface ControllerListener {

    void createCryptoUser();

    void showErrorDialog(String title, String subtext, String buttonText);

    void onActionResult(int code);

    void finish();
}
