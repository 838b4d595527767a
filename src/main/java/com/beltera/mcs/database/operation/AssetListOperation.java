/*
 * Stores each asset from a successful asset-list response as a row through FiAssetIdProvider, then
 * reports the outcome to the connector callback. runOperation runs the sync before the base
 * operation, and finishOperation reports either a warning or a success before calling the base
 * finish. The sync proceeds only when a status value nested in the response parses to 0. For each
 * application entry, every id in its asset map becomes one inserted row holding the value's JSON,
 * group id, user token, language, stored signature and a timestamp. One particular asset id also
 * triggers URL requests for entries not already cached, and once every application is processed
 * the asset cache is refreshed.
 */
package com.beltera.mcs.database.operation;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.api.connector.ConnectorCallback;
import com.beltera.mcs.assets.AssetSyncHelper;
import com.beltera.mcs.constants.ViewConstants;
import com.beltera.mcs.database.FiAssetIdProvider;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.internal.ServerConfigHolder;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;


/**
 * Operation to store asset list response.
 */
public class AssetListOperation extends DatabaseOperation {

    @Override
    public String runOperation(Context... context) {
        // Only the first context is used; calling with no context throws
        // ArrayIndexOutOfBoundsException.
        syncAssets(context[0]);
        return super.runOperation(context);
    }

    /**
     * Notifies the connector and finishes the operation.
     *
     * @param result operation result
     */
    @Override
    public void finishOperation(String result) {
        // The warnings collection is inherited from DatabaseOperation; any entry in it turns the
        // outcome into a warning carrying only the request id, otherwise success carries the whole
        // response map.
        if (!warnings.isEmpty()) {
            connector.onWarning(requestId);
        } else {
            connector.onSuccess(null, responseData);
        }
        super.finishOperation(result);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void syncAssets(Context context) {
        // Preferences are opened before the null check because the stored per-asset signatures are
        // read from them inside the loop.
        SharedPreferences settings = context.getSharedPreferences(IntKeyXorDecoder.decryptStringWithKey(3087, ""), Context.MODE_PRIVATE);
        if (responseData == null) {
            return;
        }

        // The default of -1 means a response without the status entry stores nothing; a
        // non-numeric status makes parseInt throw NumberFormatException out of syncAssets.
        int retval = -1;
        if (responseData.containsKey(IntKeyXorDecoder.decryptStringWithKey(1161, ""))) {
            retval = Integer.parseInt(((Map) responseData.get(IntKeyXorDecoder.decryptStringWithKey(1537, ""))).get(IntKeyXorDecoder.decryptStringWithKey(61, "")).toString());
        }
        if (retval == 0) {

            // The unchecked casts expect a list whose entries are maps, each holding a map from
            // asset id to a value map.
            ArrayList<Object> applications = (ArrayList<Object>) responseData.get(IntKeyXorDecoder.decryptStringWithKey(30, ""));
            for (Object applicationObj : applications) {
                HashMap application = (HashMap) applicationObj;
                HashMap<String, HashMap<String, Object>> assetList = (HashMap<String, HashMap<String, Object>>) application.get(IntKeyXorDecoder.decryptStringWithKey(51, ""));
                // The group id falls back to the app resource string unless the entry carries a
                // non-null group value.
                String groupId = context.getString(R.string.app_default_group_id);

                if (application.containsKey(IntKeyXorDecoder.decryptStringWithKey(55, "")) && application.get(IntKeyXorDecoder.decryptStringWithKey(118, "")) != null) {
                    groupId = (String) application.get(IntKeyXorDecoder.decryptStringWithKey(88, ""));
                }

                // Each key yields one insert, so the same id appearing under two applications is
                // inserted twice.
                for (String id : assetList.keySet()) {
                    ContentValues cv = new ContentValues();
                    HashMap<String, Object> assetValue = assetList.get(id);

                    // Stored signature of the asset, if any
                    String assetSignature = settings.getString(MCSUserModel.getSharedInstance(context).getFiToken() + IntKeyXorDecoder.decryptStringWithKey(10, "") + id, "");

                    if (assetValue != null) {
                        // Gson serializes the asset's value map to a JSON string, which is stored
                        // as one column.
                        String hash = new com.google.gson.Gson().toJson(assetValue);
                        cv.put(IntKeyXorDecoder.decryptStringWithKey(144, ""), id);
                        if (hash != null) {
                            cv.put(IntKeyXorDecoder.decryptStringWithKey(59, ""), hash);
                        }
                        cv.put(IntKeyXorDecoder.decryptStringWithKey(171, ""), groupId);
                        cv.put(IntKeyXorDecoder.decryptStringWithKey(1749, ""), MCSUserModel.getSharedInstance(context).getFiToken());
                        // Language is the default locale's language code, such as "en"; the
                        // timestamp is milliseconds since the epoch.
                        cv.put(IntKeyXorDecoder.decryptStringWithKey(4, ""), Locale.getDefault().getLanguage());
                        cv.put(IntKeyXorDecoder.decryptStringWithKey(3, ""), assetSignature);
                        cv.put(IntKeyXorDecoder.decryptStringWithKey(33, ""), new Date().getTime());

                        context.getContentResolver().insert(FiAssetIdProvider.CONTENT_URI, cv);
                    }

                    // The id match ignores case, and a null value skips both the insert and the
                    // requests.
                    if (id.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(50, "")) && assetValue != null) {
                        sendAssetEvents(context, assetValue);
                    }
                }
            }
            // Refresh the asset cache
            refreshAssetCache(context);
        }
    }

    /**
     * Requests every URL in the asset's map that is neither cached nor marked with the BIN type
     * prefix; any exception is swallowed so a failed request never stops the sync.
     */
    private void sendAssetEvents(Context context, HashMap<String, Object> assetValue) {
        try {
            File cacheDirectory = new File(context.getFilesDir(), context.getResources().getString(R.string.app_appName_value));

            Set<String> keys = assetValue.keySet();
            SharedPreferences sharedPref = context.getSharedPreferences(
                    XorStringDecoder.decryptString("", 4), Context.MODE_PRIVATE);

            String defaultUrl;
            // When the endpoint path equals one constant, the stored URL (or the configured base
            // URL) gets the path appended: base "B" and path "P" give "BP"; otherwise the base
            // alone is used.
            if (XorStringDecoder.decryptString("", 53 * 37).equalsIgnoreCase(ServerConfigHolder.getInstance().getEndpointPath())) {
                defaultUrl = sharedPref.getString(XorStringDecoder.decryptString("", 137), ServerConfigHolder.getInstance().getBaseUrl()) + ServerConfigHolder.getInstance().getEndpointPath();
            } else {
                defaultUrl = sharedPref.getString(XorStringDecoder.decryptString("", 3), ServerConfigHolder.getInstance().getBaseUrl());
            }

            for (String key : keys) {
                boolean urlPrefix = key.contains(context.getResources().getString(R.string.app_cards_cardImageFront_bin_type_prefix_value));

                // Each entry's value is appended to the base, so "BP" with value "x.png" gives
                // "BPx.png"; a null value becomes the text "null".
                String sendUrl = defaultUrl + assetValue.get(key);
                // Skip assets that are already cached or carry the BIN type prefix
                if (urlPrefix || isFileCached(cacheDirectory, sendUrl)) {
                    continue;
                }

                ApiClient.getInstance().sendRequest(XorStringDecoder.decryptString("", 5), context, null, sendUrl, null);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * A URL counts as cached when the directory holds a file named by the decimal String.hashCode
     * of the URL; e.g. "a" hashes to 97, so the file is "97", and a negative hash gives a name
     * starting with "-".
     */
    private static boolean isFileCached(File dir, String url) {
        if (dir == null || url == null) {
            return false;
        }

        int code = url.hashCode();
        File expected = new File(dir, String.valueOf(code));

        // If file exists, then the file has already been requested and stored locally
        return expected.exists();
    }

    /**
     * Constructor. Keeps the request id, the response data and the callback.
     */
    public AssetListOperation(String tag, Map<String, Object> data, ConnectorCallback cb) {
        // All three fields are inherited from DatabaseOperation and are read later by syncAssets
        // and finishOperation.
        responseData = data;
        connector = cb;
        requestId = tag;
    }

    /*
     * Refresh the asset cache after asset values are updated in the local database.
     */
    private void refreshAssetCache(Context context) {
        // Default asset preferences are saved before the sync runs; a
        // ConcurrentModificationException is logged, and every other exception is ignored.
        try {
            AssetSyncHelper.saveAssetPreferences(ViewConstants.getAssetDefaults(), context);
            AssetSyncHelper.syncAssets(context);
        } catch (ConcurrentModificationException e) {
            (new AppLogger()).error(IntKeyXorDecoder.decryptStringWithKey(-16, ""), IntKeyXorDecoder.decryptStringWithKey(-42, ""), e);
        } catch (Exception ignored) {
        }
    }
}
