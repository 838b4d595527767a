package countdown;

import android.os.CountDownTimer;


/**
 * A countdown in whole seconds. Made with a time and a listener it
 * starts at once, telling the listener each second the seconds left and then that time is up. Made
 * without, it counts nothing: it then stands as the signal that a running flow was left (the
 * mobile cash screens post one when the user signs in again).
 */
public final class SecondsCountdown {

    private final CountDownTimer timer;

    public SecondsCountdown() {
        timer = null;
    }

    public SecondsCountdown(int seconds, final CountdownListener listener) {
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded up, so a fresh 30-second countdown shows 30 and not 29.
                listener.onTick((millisUntilFinished + 999L) / 1000L);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        };
        timer.start();
    }

    /** Stops the countdown; the listener is told nothing more. */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
