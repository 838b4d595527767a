package support;

/**
 * The accounts screen's handle on the signed-in session. The screen keeps one but asks nothing of
 * it yet.
 */
public class SessionHelper {
}
