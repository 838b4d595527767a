package dialogs;

/**
 * Told how a message dialog was closed: which button was pressed, or that the message was
 * confirmed.
 */
public interface DialogResultCallback {

    void onResult(int button);

    void onConfirm();
}
