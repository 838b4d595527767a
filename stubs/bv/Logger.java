// Stand-in for the Fiserv Zelle SDK's logger (not the vendor's code): writes to the device log.
package bv;

import android.util.Log;

/** The SDK's logger; Logger.logger is the shared one. */
public final class Logger {

    public static final Logger logger = new Logger();

    private static final String TAG = "Zelle";

    private Logger() {
    }

    public void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
