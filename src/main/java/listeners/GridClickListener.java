package listeners;

/** Handles the taps on the login screen's grid of shortcuts. */
public interface GridClickListener {
}
