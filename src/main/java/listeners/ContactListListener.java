package listeners;

/** Told when the contact list changed and its view must show it again. */
public interface ContactListListener {

    void updateView();
}
