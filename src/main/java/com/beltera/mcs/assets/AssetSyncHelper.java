/*
 * Keeps a per-user copy of server-delivered assets and decides when their files must be fetched or
 * discarded. syncAssets builds a content URI from the asset provider's base URI plus the current
 * user's FI token, queries three columns and hands the cursor to cacheCursorAssets.
 * cacheCursorAssets groups the rows by group name into AssetStore, starts downloads for one marked
 * asset id and sends a package-local update broadcast. findChangedAssets and saveAssetPreferences
 * both work on lists of maps and on SharedPreferences entries keyed by FI token and group key. The
 * first wipes the asset folder when a stored id differs, and the second records the new ids and
 * clears the ViewConstants asset cache.
 */
package com.beltera.mcs.assets;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.constants.ViewConstants;
import com.beltera.mcs.database.FiAssetIdProvider;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.internal.ServerConfigHolder;
import com.beltera.mcs.utils.JsonUtils;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class AssetSyncHelper {

    // --- Asset Synchronization Logic ---

    /**
     * Queries the FI asset provider for the current user's assets and caches the results.
     */
    public static void syncAssets(Context callerCtx) {
        // Three decoded column names; the row reads in cacheCursorAssets take their values from
        // this projection.
        String[] projection = new String[]{IntKeyXorDecoder.decryptStringWithKey(6, ""),
                IntKeyXorDecoder.decryptStringWithKey(63, ""), IntKeyXorDecoder.decryptStringWithKey(2301, "")};
        StringBuilder uriBuilder = new StringBuilder();
        uriBuilder.append(FiAssetIdProvider.contentUri);
        androidx.appcompat.widget.c_2.c(-8, "", uriBuilder, 0, 10);
        // Appending the FI token scopes the query to the signed-in user; the cursor goes on
        // unchecked, and cacheCursorAssets handles a null result.
        Cursor assetCursor = callerCtx.getContentResolver().query(
                Uri.parse(uriBuilder.append(MCSUserModel.getSharedInstance(callerCtx).getFiToken()).toString()),
                projection,
                null, null, null);
        cacheCursorAssets(callerCtx, assetCursor);
    }

    /**
     * Parses cursor rows into AssetStore, downloads new assets, and broadcasts update.
     */
    private static void cacheCursorAssets(final Context ctx, Cursor cursor) {
        // Insertion-ordered map from group name to that group's assets, keyed by asset id, so the
        // groups keep the cursor's row order.
        LinkedHashMap<String, HashMap<String, Object>> assets = new LinkedHashMap<>();
        boolean cardsAvailable = false;
        // A null cursor returns before AssetStore is touched, so the earlier groups stay in place
        // and no broadcast is sent.
        if (cursor == null) return;
        while (cursor.moveToNext()) {
            String assetId = android.support.v4.media.a_2.a(583, "", cursor);
            String assetValue = android.support.v4.media.a_2.a(441, "", cursor);
            String groupName = android.support.v4.media.a_2.a(6, "", cursor);
            try {
                HashMap<String, Object> assetGroup;
                // A row whose id matches the decoded constant, ignoring case, marks cards as
                // available and has its JSON entries checked for download; the row is still stored
                // below like any other.
                if (assetId.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(3, ""))) {
                    cardsAvailable = true;
                    downloadAssets(ctx, JsonUtils.parseJsonObject(assetValue));
                }
                // A row for a group already seen is merged into that group; a repeated asset id
                // within a group replaces the earlier value.
                if (assets.containsKey(groupName))
                    assetGroup = assets.get(groupName);
                else
                    assetGroup = new HashMap<String, Object>();
                assetGroup.put(assetId, JsonUtils.parseJsonObject(assetValue));
                assets.put(groupName, assetGroup);
            } catch (IOException e) {
                IntKeyXorDecoder.decryptStringWithKey(110, "");
                IntKeyXorDecoder.decryptStringWithKey(58, "");
            }
        }

        // This method owns the cursor it got from syncAssets, so it closes the cursor once every
        // row has been read.
        if (!cursor.isClosed()) {
            cursor.close();
        }
        
        // All parsed groups go to AssetStore in one call, only after the whole cursor has been
        // consumed.
        AssetStore.getInstance().setGroups(assets);
        OnDotAppUtils.onAssetsCached(ctx);

        if (cardsAvailable) {
            Intent cardUpdatesIntent = new Intent(IntKeyXorDecoder.decryptStringWithKey(24, ""));
            cardUpdatesIntent.setPackage(ctx.getPackageName());
            // The broadcast is limited to this app's package and reaches only receivers that hold
            // the permission named by the package name plus a decoded suffix.
            ctx.sendBroadcast(cardUpdatesIntent, ctx.getPackageName() + IntKeyXorDecoder.decryptStringWithKey(92, ""));
        }
    }

    /**
     * Compares new asset info with previously stored values.
     * Returns list of asset groups that have changed.
     */
    public static Vector<String> findChangedAssets(List<?> assetDictArray, Context context) {
        Vector<String> changedAssets = new Vector<>();
        SharedPreferences prefs = context.getSharedPreferences(XorStringDecoder.decryptString("", 4), Context.MODE_PRIVATE);
        // Each element is cast to a HashMap, so an element that is not a map throws
        // ClassCastException.
        for (Object e : assetDictArray) {
            HashMap<String, Object> item = (HashMap<String, Object>) e;

            String assetID = (String) item.get(XorStringDecoder.decryptString("", 81));
            String assetGroupKey = (String) item.get(XorStringDecoder.decryptString("", 3));

            // Compare current asset value with the one stored in SharedPreferences.
            String lastStoredValue = prefs.getString(MCSUserModel.getSharedInstance(context).getFiToken() + XorStringDecoder.decryptString("", 143) + assetGroupKey, "");
            // The stored id defaults to an empty string, so a group never saved counts as changed
            // unless its new id is also empty, and a null new id always counts as changed. Any
            // change deletes the whole app-name asset folder, not just that group's files.
            if (!lastStoredValue.equals(assetID)) {
                // asset value has changed
                File oldAssetFolder = new File(context.getFilesDir(), context.getResources().getString(R.string.app_appName_value));
                com.beltera.mcs.views.BaseActivity.deleteFilesRecursively(oldAssetFolder, -1);
                changedAssets.add(assetGroupKey);
            }
        }
        return changedAssets;
    }

    // --- Helper/Checker Methods ---

    /**
     * Downloads assets that are not already cached locally. Skips card images.
     * Calls the ApiClient to download each asset.
     */
    private static void downloadAssets(Context context, Map<String, Object> assetJSONObject) {
        // The same folder that isAssetCached checks for already-downloaded files.
        File path = new File(context.getFilesDir(), context.getResources().getString(R.string.app_appName_value));
        Set<String> assetKeys = assetJSONObject.keySet();
        SharedPreferences prefs = context.getSharedPreferences(IntKeyXorDecoder.decryptStringWithKey(637, ""), Context.MODE_PRIVATE);
        // The base URL comes from a saved preference and falls back to ServerConfigHolder's base
        // URL; the endpoint path is appended only when it equals a decoded constant, ignoring
        // case.
        String serverURL = prefs.getString(IntKeyXorDecoder.decryptStringWithKey(675, ""), ServerConfigHolder.getInstance().getBaseUrl());
        if (IntKeyXorDecoder.decryptStringWithKey(-20 - -58, "").equalsIgnoreCase(ServerConfigHolder.getInstance().getEndpointPath()))
            serverURL += ServerConfigHolder.getInstance().getEndpointPath();

        for (String assetKey : assetKeys) {
            boolean isCardImage = assetKey.contains(context.getResources().getString(R.string.app_cards_cardImageFront_bin_type_prefix_value));
            // Each JSON value is treated as a path, so with base URL S and value v the download
            // URL is S + v, and the hash of that string names its cache file.
            String assetURL = serverURL + assetJSONObject.get(assetKey);
            // Keys containing the card-image prefix are never downloaded here, and neither is any
            // URL whose hash-named file already exists.
            if (!isAssetCached(path, assetURL) && !isCardImage) {
                // call ApiClient singleton to download the asset from this particular asset URL
                ApiClient.getInstance().sendRequest(IntKeyXorDecoder.decryptStringWithKey(595, ""), context, null, assetURL, null);
            }
        }
    }

    /**
     * Checks if an asset is already cached in the app's files directory.
     */
    private static boolean isAssetCached(File path, String assetURL) {
        if (path == null || assetURL == null) return false;
        try {
            // Files are named by the decimal hashCode of the full URL; for example, the URL "a"
            // hashes to 97 and maps to file "97". Negative hashes give names with a leading minus,
            // and URLs with equal hashes map to the same name.
            final String fileId = String.valueOf(assetURL.hashCode());
            final File cacheFile = new File(path, fileId);
            return cacheFile.exists();
        } catch (AssetsHandler$ArrayOutOfBoundsException e) {
            return false;
        }
    }

    /**
     * Saves asset preferences to SharedPreferences and clears the ViewConstants asset cache.
     */
    public static void saveAssetPreferences(List<Object> assetDictArray, Context context) {
        // A null list is a no-op, and the ViewConstants cache is left untouched.
        if (assetDictArray == null) return;
        try {
            SharedPreferences preferences = context.getSharedPreferences(XorStringDecoder.decryptString("", -83), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            for (Object e : assetDictArray) {
                HashMap<String, Object> item = (HashMap<String, Object>) e;

                String assetID = (String) item.get(XorStringDecoder.decryptString("", 21));
                String assetGroupKey = (String) item.get(XorStringDecoder.decryptString("", 795));

                // Each entry is committed on its own under FI token plus a decoded separator plus
                // group key, so entries written before a failing cast stay saved.
                editor.putString(MCSUserModel.getSharedInstance(context).getFiToken() + XorStringDecoder.decryptString("", 5) + assetGroupKey, assetID)
                        .commit();
                
            }
            // The shared asset cache is cleared only after every entry has been written, and only
            // if it exists.
            if (ViewConstants.getAssetCache() != null)
                ViewConstants.getAssetCache().clear();
        } catch (AssetsHandler$ArrayOutOfBoundsException e) {

        }
    }
}
