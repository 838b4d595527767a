package startup;

import android.app.Application;
import android.preference.PreferenceManager;

import com.banking.bankinglibrary.utils.Utils;

import app.banking.helpers.PrefsStore;

/**
 * Sets up, from MCSApplication.attachBaseContext, the process-wide holders that screens, services
 * and helpers read before any of them starts: the application context kept by Utils, and the
 * shared preferences behind PrefsStore.
 */
public final class AppStartupHelper {

    private AppStartupHelper() {
    }

    /**
     * Runs once per process, after the base context is attached. Calling it again only points
     * the holders at the same application again.
     */
    public static synchronized void initialize(Application application) {
        Utils.init(application);
        PrefsStore.prefs = PreferenceManager.getDefaultSharedPreferences(application);
    }
}
