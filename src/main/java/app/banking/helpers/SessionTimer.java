package app.banking.helpers;

import android.os.Handler;
import android.os.Looper;

import listeners.SessionTimeoutListener;

/**
 * The inactivity timer of the logged-in session. While it runs, the listener is told when
 * {@link #timeout} milliseconds pass without a reset; a paused screen stores
 * {@link #lastActivity} and {@link #checkTimeout(long)} judges the pause on its return.
 */
public final class SessionTimer {

    /** Session timeout after login: 10 minutes. */
    public static final long SESSION_TIMEOUT = 600000L;
    /** Timeout while the second login step (MFA) waits for the user: 5 minutes. */
    public static final long MFA_SESSION_TIMEOUT = 300000L;
    /** The timeout type handed to the listener when the user was inactive. */
    public static final int TIMEOUT_INACTIVITY = 1;

    private static SessionTimer instance;

    public long timeout = SESSION_TIMEOUT;
    /** When the screen was last left (paused), 0 when it was not. */
    public long lastActivity;
    /** When the user was last active. */
    public long lastActivityTime;
    /** Milliseconds counted before the current run of the timer. */
    public long elapsed;
    /** Milliseconds handed over from a screen that ran before this one (check capture). */
    public long lapsedTime;
    /** When the current run started. */
    public long startTime;
    public SessionTimeoutListener timeoutListener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable expiry = new Runnable() {
        @Override
        public void run() {
            SessionTimeoutListener listener = timeoutListener;
            if (listener != null) {
                listener.handleSessionTimeout(TIMEOUT_INACTIVITY);
            }
        }
    };

    private SessionTimer() {
    }

    public static synchronized SessionTimer getInstance() {
        if (instance == null) {
            instance = new SessionTimer();
        }
        return instance;
    }

    /** Runs the timer for what is left of the timeout. */
    public void startTimer() {
        handler.removeCallbacks(expiry);
        startTime = System.currentTimeMillis();
        lastActivityTime = startTime;
        handler.postDelayed(expiry, Math.max(0L, timeout - elapsed - lapsedTime));
    }

    /** The user was active: the whole timeout starts again. */
    public void resetTimer() {
        elapsed = 0L;
        lapsedTime = 0L;
        lastActivity = 0L;
        startTimer();
    }

    /** Stops the timer and keeps the time counted so far. */
    public void cancelTimer() {
        handler.removeCallbacks(expiry);
        if (startTime != 0L) {
            elapsed += System.currentTimeMillis() - startTime;
            startTime = 0L;
        }
    }

    public void resetElapsed() {
        elapsed = 0L;
        lapsedTime = 0L;
    }

    /**
     * True when the time since the screen was left, added to the time counted before, reaches the
     * timeout. A timer that was never paused has not timed out.
     */
    public boolean checkTimeout(long now) {
        if (lastActivity == 0L) {
            return false;
        }
        return now - lastActivity + elapsed >= timeout;
    }
}
