package callbacks;

/**
 * The location screen that the session keeps while it shows, so the location service can hand
 * it locations, results and errors.
 */
public interface LocationFragmentRef {
}
