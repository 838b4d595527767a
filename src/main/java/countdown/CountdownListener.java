package countdown;

/**
 * Told each second while a quote is valid, with the seconds left, and once when it expires.
 */
public interface CountdownListener {

    void onTick(long secondsUntilFinished);

    void onFinish();
}
