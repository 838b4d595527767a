package preferences;

import android.content.Context;

/**
 * Values that the card scanner keeps between sessions (such as the last preview size), in one
 * private preferences file per store id.
 */
public final class PreferenceStore {

    public final int storeId;

    public PreferenceStore(int storeId) {
        this.storeId = storeId;
    }

    /** The stored text, or null when nothing was stored under the key. */
    public String getString(Context context, String key) {
        return context.getSharedPreferences(context.getPackageName() + ".scan_prefs_" + storeId, Context.MODE_PRIVATE)
                .getString(key, null);
    }
}
