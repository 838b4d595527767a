package callbacks;

/** The person-to-person payments activity as its fragments see it. */
public interface P2PActivityCallback {

    void hideKeyboard();
}
