package loaders;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts, per alert channel kind (0 email, 1 text message, 2 push), the changes of the user's
 * contact details that the alerts of that kind must follow; kept on the device.
 */
public final class AlertCounter {

    private static final String PREFS = "alert_channel_updates";
    private static AlertCounter instance;

    private final SharedPreferences preferences;

    private AlertCounter(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized AlertCounter getInstance(Context context) {
        if (instance == null) {
            instance = new AlertCounter(context);
        }
        return instance;
    }

    /** One more change for the alerts of the given kind. */
    public void update(int kind) {
        String key = String.valueOf(kind);
        preferences.edit().putInt(key, preferences.getInt(key, 0) + 1).apply();
    }
}
