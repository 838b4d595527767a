package listeners;

/** The person-to-person screen that edits the contact a row shows. */
public interface ContactEditListener {
}
