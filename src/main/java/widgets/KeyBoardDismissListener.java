package widgets;

/**
 * Told when the user closes the soft keyboard of a field with the back key.
 */
public interface KeyBoardDismissListener {

    void onKeyBoardDismissed();
}
