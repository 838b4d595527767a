package listeners;

/** The callback of a download in progress. */
public interface ListenerBase {
}
