package session;

/**
 * The behavioural-biometrics session that the app's scoring requests refer to: its id and token,
 * the client id, the vendor's site id, the screen context it is in, and whether collection runs.
 */
public final class BioCatchSession {

    public static String sessionId;
    public static String sessionToken;
    public static String clientId;
    public static String vendorId;
    public static String currentContext;
    public static boolean running;

    private BioCatchSession() {
    }

    /** Opens the session, keeping the id that the client was started with. Returns that id. */
    public static synchronized String initialize() {
        if (sessionId == null) {
            sessionId = java.util.UUID.randomUUID().toString();
        }
        running = true;
        return sessionId;
    }

    /** Forgets the session; scoring starts over with a new one. */
    public static synchronized void reset() {
        sessionId = null;
        sessionToken = null;
        currentContext = null;
        running = false;
    }

    /** A new session id; the token of the old session no longer applies. */
    public static synchronized void setSessionId(String id) {
        sessionId = id;
        sessionToken = null;
    }

    public static synchronized void setContext(String contextName) {
        currentContext = contextName;
    }

    public static synchronized void resumeSession() {
        running = sessionId != null;
    }

    public static synchronized void stopSession() {
        running = false;
    }
}
