package locator;

/**
 * The location service as the location helper holds it: the service that asked for the location
 * updates the helper reports to.
 */
public interface LocationServiceRef {
}
