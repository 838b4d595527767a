package disclosure;

import android.content.Context;
import android.content.SharedPreferences;

import com.banking.bankinglibrary.utils.Utils;

import events.AppSession;

/**
 * The stored answers of the marketing prompt and setting (grants, due dates, impression counts),
 * in the app's marketing preferences.
 */
public final class PreferencesHelper {
    private static PreferencesHelper instance;

    public final SharedPreferences preferences;

    private PreferencesHelper(Context context) {
        preferences = context.getSharedPreferences("marketing_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized PreferencesHelper getInstance() {
        if (instance == null) {
            instance = new PreferencesHelper(Utils.appContext);
        }
        return instance;
    }

    /** Marketing is off when the app has no messaging SDK or it was switched off for this session. */
    public static boolean isMarketingDisabled() {
        return !Utils.isPulsateEnabled() || AppSession.getInstance().isPulsateDisabled;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
