package callbacks;

/** An activity that shows alerts for its fragments and is told when the message count changed. */
public interface DialogHost {

    void showAlertDialog(String title, String message);

    void onMessageCountChanged();
}
