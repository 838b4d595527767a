/*
 * Wraps one user's SharedPreferences file, named by Utils.getPrefsFileName for the given user
 * name, and commits each write synchronously before returning. hasPrefsFile checks for that file
 * on disk under the app's shared_prefs directory. clearAll, putAll and remove are synchronized on
 * the instance; the single-value puts are not.
 */
package app.banking.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.banking.bankinglibrary.utils.Utils;

import java.io.File;
import java.util.HashMap;

import compat.FilePathBuilder;

public final class PreferenceStore {

    /**
     * Exposed so callers such as AccountBalanceHelper can read and write floats and longs
     * directly.
     */
    public final SharedPreferences prefs;

    public static boolean fileExists(String path, String fileName) {
        return new File(FilePathBuilder.join(path, fileName, ".xml")).exists();
    }

    public PreferenceStore(String userName) {
        this.prefs = Utils.appContext.getSharedPreferences(Utils.getPrefsFileName(userName), Context.MODE_PRIVATE);
    }

    /**
     * An empty or null name returns false without touching the disk. Otherwise the path is the
     * parent of the files directory plus "/shared_prefs/", joined with the file name and ".xml".
     */
    public static boolean hasPrefsFile(String userName) {
        if (TextUtils.isEmpty(userName)) {
            return false;
        }

        String path = Utils.appContext.getFilesDir().getParentFile().getPath() + "/shared_prefs/";
        return fileExists(path, Utils.getPrefsFileName(userName));
    }

    public synchronized void clearAll() {
        SharedPreferences.Editor ed = prefs.edit();
        ed.clear();
        ed.commit();
    }

    public boolean getBoolean(final String prefKey, boolean defaultValue) {
        return prefs.getBoolean(prefKey, defaultValue);
    }

    public String getString(final String prefKey) {
        return prefs.getString(prefKey, null);
    }

    public boolean contains(final String prefKey) {
        return prefs.contains(prefKey);
    }

    public void putBoolean(final String prefKey, final boolean prefValue) {
        SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean(prefKey, prefValue);
        ed.commit();
    }

    public void putString(final String prefKey, final String prefValue) {
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString(prefKey, prefValue);
        ed.commit();
    }

    /**
     * Every entry goes into one editor and one commit, and all values are stored as strings.
     */
    public synchronized void putAll(HashMap<String, String> prefsMap) {
        SharedPreferences.Editor ed = prefs.edit();

        for (final String prefKey : prefsMap.keySet()) {
            ed.putString(prefKey, prefsMap.get(prefKey));
        }

        ed.commit();
    }

    public synchronized void remove(String pref) {
        SharedPreferences.Editor ed = prefs.edit();
        ed.remove(pref);
        ed.commit();
    }
}
