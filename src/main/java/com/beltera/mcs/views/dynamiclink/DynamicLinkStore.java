/*
 * Stores dynamic link data as a JSON string in SharedPreferences and merges newly received link
 * parameters into what was saved before. saveData reads the saved JSON through loadSavedLink and
 * loadStoredData. It uses parseDynamicLink to pull the parameter map out of both the new and the
 * stored data, attaches a nested map of resource strings from collectDeviceInfo, merges the two
 * maps and writes the result back. collectDeviceInfo reads half of its strings from night-mode
 * resources, changing the uiMode of the context's configuration during the lookups and writing the
 * saved value back at the end. One instance is shared through getInstance.
 */
package com.beltera.mcs.views.dynamiclink;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;


import com.google.gson.Gson;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class DynamicLinkStore {
  private static DynamicLinkStore instance;
  private AppLogger logger = new AppLogger();

  /**
   * Creates the instance lazily under the class lock, so concurrent first calls still get the same
   * object.
   */
  public static DynamicLinkStore getInstance() {
    synchronized (DynamicLinkStore.class) {
      if (instance == null) {
        instance = new DynamicLinkStore();
      }
    }
    return instance;
  }

  /**
   * Keys from deviceData's parameter map overwrite same-named keys in the stored one; if nothing
   * was stored, deviceData itself is saved.
   */
  public void saveData(Context context, Map<String, Object> deviceData) {
    // Any of these can be null: loadStoredData returns null on a parse failure, and
    // parseDynamicLink returns null for a missing, empty or malformed list.
    Map<String, Object> loadedData = this.loadStoredData(context);
    Map<String, Object> params = this.parseDynamicLink(deviceData);
    Map<String, Object> data = this.parseDynamicLink(loadedData);
    // Resource info goes onto the new parameters when they exist, otherwise onto the stored ones;
    // in the first case the merge below then copies it into the stored map.
    if (params != null) {
      this.attachDeviceInfo(context, params);
    } else if (data != null) {
      this.attachDeviceInfo(context, data);
    }

    // data belongs to loadedData, so the merged values end up in what is stored below
    if (data != null && !data.isEmpty() && params != null && !params.isEmpty()) {
      Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();

      while (iterator.hasNext()) {
        Map.Entry<String, Object> entry = iterator.next();
        data.put(entry.getKey(), entry.getValue());
      }
    }

    String linkData = null;
    Gson gson;
    // Stored data is preferred because it already holds the merged parameters; when both maps are
    // null or empty, linkData stays null, which SharedPreferences treats as removing the entry.
    if (loadedData != null && !loadedData.isEmpty()) {
      gson = new Gson();
      linkData = gson.toJson(loadedData);
    } else if (deviceData != null && !deviceData.isEmpty()) {
      gson = new Gson();
      linkData = gson.toJson(deviceData);
    }

    // Mode 0 is Context.MODE_PRIVATE; apply() updates the in-memory preferences at once and writes
    // to disk asynchronously.
    context
        .getSharedPreferences(IntKeyXorDecoder.decryptStringWithKey(6, ""), 0)
        .edit()
        .putString(
            IntKeyXorDecoder.decryptStringWithKey(385, ""), linkData)
        .apply();
  }

  /**
   * Expects a list under the decoded key whose first element is a map that holds the parameter
   * map. A null value, a non-list or a non-map element throws a runtime exception, which is caught
   * and logged and gives null. For example, an empty list gives null because the loop body never
   * runs.
   */
  private Map<String, Object> parseDynamicLink(Map<String, Object> data) {
    Map<String, Object> params = null;
    try {
      if (data != null) {
        Object paramsValue = data.get(IntKeyXorDecoder.decryptStringWithKey(1, ""));
        // only the first entry of the list is used
        for (Object o : (ArrayList<?>) paramsValue) {
          // The returned map is the same object that data holds, so later writes to it also change
          // data.
          params = (HashMap<String, Object>) ((HashMap<?, ?>) o).get(IntKeyXorDecoder.decryptStringWithKey(-17, ""));
          break;
        }
      }
    } catch (Exception e) {
      this.logger.logInfo(
          IntKeyXorDecoder.decryptStringWithKey(96, ""),
          IntKeyXorDecoder.decryptStringWithKey(4, ""));
    }
    return params;
  }

  /**
   * Returns null when nothing has been saved, because null is the default passed to getString.
   */
  public String loadSavedLink(Context context) {
    try {
      SharedPreferences sharedPreferences =
          context.getSharedPreferences(IntKeyXorDecoder.decryptStringWithKey(725, ""), 0);
      return sharedPreferences.getString(IntKeyXorDecoder.decryptStringWithKey(3127, ""), null);
    } catch (DynamicLinkAssetHandler$ParseException e) {
      return null;
    }
  }

  /**
   * Acts only when the map contains the checked key and has a non-null value under the other key;
   * it then replaces one entry of the nested map with a fresh collectDeviceInfo result.
   */
  private void attachDeviceInfo(Context context, Map<String, Object> data) {
    if (data != null && !data.isEmpty() && data.containsKey(IntKeyXorDecoder.decryptStringWithKey(38, ""))
        && data.get(IntKeyXorDecoder.decryptStringWithKey(3, "")) != null) {
      // The nested value must be a HashMap; any other type makes this cast throw, and nothing here
      // catches it.
      HashMap<String, Object> paramsMap = (HashMap<String, Object>) data.get(IntKeyXorDecoder.decryptStringWithKey(53, ""));
      paramsMap.put(IntKeyXorDecoder.decryptStringWithKey(3, ""), this.collectDeviceInfo(context));
    }
  }

  /**
   * Builds root, then child container, then two string maps: the first from the default resources
   * and the second from night-mode resources. Every value comes from getResourceString, so a
   * missing resource shows up as an empty string.
   */
  public Map<String, Object> collectDeviceInfo(Context context) {
    // Capture the current device Dark Mode setting
    Configuration configuration = context.getResources().getConfiguration();
    // Saved before any lookup because getLocalizedResources overwrites uiMode on the configuration
    // it reads.
    int currentDarkMode = configuration.uiMode;

    // Root map to hold the final nested structure
    Map<String, Object> rootMap = new HashMap<>();
    Map<String, Object> childContainer = new HashMap<>();

    Map<String, String> deviceMap = new HashMap<>();
    deviceMap.put(
        IntKeyXorDecoder.decryptStringWithKey(18, ""),
        this.getResourceString(context, IntKeyXorDecoder.decryptStringWithKey(67, ""), false));
    deviceMap.put(
        IntKeyXorDecoder.decryptStringWithKey(6, ""),
        this.getResourceString(context, IntKeyXorDecoder.decryptStringWithKey(-82, ""), false));
    deviceMap.put(
        IntKeyXorDecoder.decryptStringWithKey(4, ""),
        this.getResourceString(context, IntKeyXorDecoder.decryptStringWithKey(147, ""), false));
    deviceMap.put(
        IntKeyXorDecoder.decryptStringWithKey(323, ""),
        this.getResourceString(context, IntKeyXorDecoder.decryptStringWithKey(45, ""), false));
    deviceMap.put(
        IntKeyXorDecoder.decryptStringWithKey(221, ""),
        this.getResourceString(context, IntKeyXorDecoder.decryptStringWithKey(4, ""), false));
    deviceMap.put(
        IntKeyXorDecoder.decryptStringWithKey(275, ""),
        this.getResourceString(context, IntKeyXorDecoder.decryptStringWithKey(35, ""), false));
    deviceMap.put(
        IntKeyXorDecoder.decryptStringWithKey(46, ""),
        this.getResourceString(context, IntKeyXorDecoder.decryptStringWithKey(-55, ""), false));
    deviceMap.put(
        IntKeyXorDecoder.decryptStringWithKey(-76, ""),
        this.getResourceString(context, IntKeyXorDecoder.decryptStringWithKey(8, ""), false));
    deviceMap.put(
        IntKeyXorDecoder.decryptStringWithKey(69, ""),
        this.getResourceString(context, IntKeyXorDecoder.decryptStringWithKey(104, ""), false));
    deviceMap.put(
        IntKeyXorDecoder.decryptStringWithKey(689, ""),
        this.getResourceString(context, IntKeyXorDecoder.decryptStringWithKey(-25, ""), false));
    deviceMap.put(
        IntKeyXorDecoder.decryptStringWithKey(779, ""),
        this.getResourceString(context, IntKeyXorDecoder.decryptStringWithKey(-5, ""), false));
    deviceMap.put(
        IntKeyXorDecoder.decryptStringWithKey(39, ""),
        this.getResourceString(context, IntKeyXorDecoder.decryptStringWithKey(81, ""), false));

    childContainer.put(IntKeyXorDecoder.decryptStringWithKey(-48, ""), deviceMap);

    // Each lookup with true calls getLocalizedResources again, which sets night mode and builds a
    // new configuration context for every entry.
    Map<String, String> translatedStrings = new HashMap<>();
    translatedStrings.put(
        IntKeyXorDecoder.decryptStringWithKey(5, ""),
        this.getResourceString(context, IntKeyXorDecoder.decryptStringWithKey(-40, ""), true));
    translatedStrings.put(
        IntKeyXorDecoder.decryptStringWithKey(3, ""),
        this.getResourceString(context, IntKeyXorDecoder.decryptStringWithKey(75, ""), true));
    translatedStrings.put(
        IntKeyXorDecoder.decryptStringWithKey(52, ""),
        this.getResourceString(context, IntKeyXorDecoder.decryptStringWithKey(5, ""), true));
    translatedStrings.put(
        IntKeyXorDecoder.decryptStringWithKey(68, ""),
        this.getResourceString(context, IntKeyXorDecoder.decryptStringWithKey(193, ""), true));
    translatedStrings.put(
        IntKeyXorDecoder.decryptStringWithKey(102, ""),
        this.getResourceString(context, IntKeyXorDecoder.decryptStringWithKey(165, ""), true));
    translatedStrings.put(
        IntKeyXorDecoder.decryptStringWithKey(3, ""),
        this.getResourceString(context, IntKeyXorDecoder.decryptStringWithKey(-43, ""), true));
    translatedStrings.put(
        IntKeyXorDecoder.decryptStringWithKey(115, ""),
        this.getResourceString(context, IntKeyXorDecoder.decryptStringWithKey(133, ""), true));
    translatedStrings.put(
        IntKeyXorDecoder.decryptStringWithKey(1155, ""),
        this.getResourceString(context, IntKeyXorDecoder.decryptStringWithKey(198, ""), true));
    translatedStrings.put(
        IntKeyXorDecoder.decryptStringWithKey(1219, ""),
        this.getResourceString(context, IntKeyXorDecoder.decryptStringWithKey(214, ""), true));
    translatedStrings.put(
        IntKeyXorDecoder.decryptStringWithKey(969, ""),
        this.getResourceString(context, IntKeyXorDecoder.decryptStringWithKey(49, ""), true));
    translatedStrings.put(
        IntKeyXorDecoder.decryptStringWithKey(6, ""),
        this.getResourceString(context, IntKeyXorDecoder.decryptStringWithKey(6, ""), true));
    translatedStrings.put(
        IntKeyXorDecoder.decryptStringWithKey(2501, ""),
        this.getResourceString(context, IntKeyXorDecoder.decryptStringWithKey(1131, ""), true));

    childContainer.put(IntKeyXorDecoder.decryptStringWithKey(32, ""), translatedStrings);
    rootMap.put(IntKeyXorDecoder.decryptStringWithKey(-20, ""), childContainer);

    // Restore previous Dark Mode setting
    configuration.uiMode = currentDarkMode;

    return rootMap;
  }

  /**
   * Resolves a string resource by name within this package; both the resource names and the type
   * argument are decoded at run time.
   */
  private String getResourceString(Context context, String key, boolean isTranslated) {
    Resources r = context.getResources();
    if (isTranslated) {
      r = this.getLocalizedResources(context);
    }
    // getIdentifier returns 0 when no such resource exists, which leaves the empty default.
    int resId = r.getIdentifier(key, XorStringDecoder.decryptString("", 3339), context.getPackageName());
    String finalString = "";
    if (resId > 0) {
      finalString = r.getString(resId);
      // Strings longer than seven characters lose their first three characters and are upper-cased
      // with the root locale, so the result does not change with the device language. For example,
      // "abcdefgh" becomes "DEFGH", while the seven-character "abcdefg" is returned unchanged.
      if (!TextUtils.isEmpty(finalString) && finalString.length() > 7) {
        finalString = "" + finalString.substring(3).toUpperCase(Locale.ROOT);
      }
    }
    return finalString;
  }

  /**
   * Returns resources from a context built from the current configuration with uiMode set to
   * night; that value stays on the configuration object it read.
   */
  private Resources getLocalizedResources(Context context) {
    Configuration configuration = context.getResources().getConfiguration();
    // Switch the shared configuration to night mode; the caller restores uiMode afterwards
    configuration.uiMode = Configuration.UI_MODE_NIGHT_YES;
    // createConfigurationContext returns a separate context, so the resources of the base context
    // are not reloaded.
    return context.createConfigurationContext(configuration).getResources();
  }

  /**
   * Parses the saved JSON into a map; any parse exception is logged with its message and yields
   * null, which saveData treats as nothing stored.
   */
  private Map<String, Object> loadStoredData(Context context) {
    String loadedDataString = this.loadSavedLink(context);
    Map<String, Object> loadedData = null;
    try {
      loadedData = JsonUtils.parseJsonObject(loadedDataString);
    } catch (Exception e) {
      this.logger.logError(IntKeyXorDecoder.decryptStringWithKey(6, ""), new StringBuilder().append(IntKeyXorDecoder.decryptStringWithKey(13, "")).append(e.getMessage()).toString(), e);
    }
    return loadedData;
  }
}
