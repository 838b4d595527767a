/*
 * Holds app-wide preference stores and a decrypted user configuration JSON cached in a static
 * field. getConfigJson decrypts the stored value on first use, with the session guid as key.
 * hasConfig and getNavigation build on it, and getNavigation parses the JSON with Gson on each
 * call.
 */
package app.banking.helpers;

import android.text.TextUtils;

import androidx.core.view.x0_2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.PostConversionAdapterFactory;
import com.banking.bankinglibrary.model.JSON.navigation.Navigation;
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserConfigurationDataContainer;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.GsonBuilder;

import java.util.HashMap;

import events.AppSession;

public final class ConfigStore {
    /**
     * Raw map shared across callers and filled by putCache without locking.
     */
    public static final HashMap cache = new HashMap<>();
    public static final PreferenceStore regDdPrefs =
            new PreferenceStore("regDDPreferenceFile");
    public static final PreferenceStore unsecuredPrefs =
            new PreferenceStore("unSecuredPreferenceFile");
    public static final PreferenceStore securePrefs =
            new PreferenceStore("secureconfigfile");
    public static String configJson;

    public static boolean isConfigStale() {
        long lastTimeStamp = PrefsStore.getLong("lastTimeStamp");
        long currentTime = System.currentTimeMillis();
        // Compares the milliseconds since the stored timestamp with a resource value parsed as a
        // long. For example, stored 1000, now 5000 and resource 3000 gives 4000 > 3000, so the
        // config is stale. A non-numeric resource throws NumberFormatException.
        return (currentTime - lastTimeStamp) > Long
                .parseLong(Utils.getString(R.string.stale_config_duration));
    }

    public synchronized static void clearConfig() {
        // Only the stored entry is removed; the cached configJson field is not touched here.
        securePrefs.remove(x0_2.t());
    }

    public static String getPrefOrDefault(int resourceID, String key) {
        String value = regDdPrefs.getString(key.trim());
        // Only a null value falls back to the resource; a stored empty string is returned as is.
        if (value == null) {
            return Utils.getString(resourceID);
        }
        return value;
    }

    /** The stored value of the key; else the resource's text, or null when no resource is given. */
    public static String getValue(int resourceID, String key) {
        return resourceID != 0 ? getPrefOrDefault(resourceID, key) : regDdPrefs.getString(key.trim());
    }

    public synchronized static String getConfigJson() {

        // Decrypts once and caches the result; on any exception the field stays null, so the next
        // call tries again.
        if (configJson == null) {
            try {
                String key = x0_2.t();
                String keyEncrStr = securePrefs.getString(key);
                String keyStr = AppSession.getInstance().guid;
                configJson = CryptoUtils.decryptAesWithKey(keyEncrStr, keyStr);
            } catch (Exception ex) {
                configJson = null;
                ex.getMessage();
            }
        }
        return configJson;
    }

    public synchronized static Navigation getNavigation() {

        Navigation navigation = new Navigation();

        if (hasConfig()) {
            GsonBuilder gson = new GsonBuilder();
            PostConversionAdapterFactory postConvert = new PostConversionAdapterFactory();
            gson.registerTypeAdapterFactory(postConvert);

            // Parse errors from fromJson are not caught here and reach the caller.
            UserConfigurationDataContainer localConfigData = (UserConfigurationDataContainer) gson.create()
                    .fromJson(getConfigJson(), UserConfigurationDataContainer.class);

            // A null parse result or a throwing getter leaves the default Navigation in place.
            try {
                navigation = localConfigData.getNavigation();
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return navigation;
    }

    public synchronized static boolean hasConfig() {
        // Both the key and the decrypted JSON must be non-empty; the call may trigger decryption.
        return !TextUtils.isEmpty(x0_2.t())
                && !TextUtils.isEmpty(getConfigJson());
    }

    public static void putCache(String key, String value) {
        cache.put(key, value);
    }
}
