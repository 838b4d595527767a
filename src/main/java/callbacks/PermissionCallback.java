package callbacks;

/** The location list that its activity tells when a search has ended. */
public interface PermissionCallback {

    void onSearchDone();
}
