package listeners;

/** Told when editing a contact has ended, and whether it was saved. */
public interface ContactLookupListener {

    void onEditFinished(boolean success);
}
