/*
 * Builds ContentValues rows for enrichment data, holding a key, an attribute, the data serialized
 * to JSON, and a default value read from EnrichmentDataProvider. buildContentValues rejects null
 * arguments and serializes the data, and createRecordValues then fills the columns.
 * queryFirstValue supplies the default by querying the provider with the attribute and reading the
 * first row. Every helper is static, so no instance state is involved.
 */
package com.beltera.mcs.database.operation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.activity.o_2;
import androidx.activity.result.c_2;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.database.EnrichmentDataProvider;
import com.beltera.mcs.utils.OnDotAppUtils;

import org.json.JSONException;

public class EnrichmentDataOperation extends DatabaseOperation {

    /**
     * These columns are fixed at class load and passed as the projection of every default-value
     * query.
     */
    private static final String[] projection;

    static {
        projection = new String[]{
                IntKeyXorDecoder.decryptStringWithKey(15, ""),
                IntKeyXorDecoder.decryptStringWithKey(1891, ""),
                IntKeyXorDecoder.decryptStringWithKey(16, ""),
        };
    }

    public EnrichmentDataOperation(String tag, Object data) {

    }

    /**
     * Build a new ContentValues for the given key and attribute, with the data serialized to JSON.
     *
     * @param key
     * @param attribute
     * @return the values, or null if an argument is missing or the data can't be serialized
     */
    public static ContentValues buildContentValues(Context context, String key, String attribute, Object data) {
        // A null argument returns null before serialization or any provider query takes place.
        if (key == null || data == null || attribute == null) {
            return null;
        }

        try {
            // Only JSONException from serialization is caught and turned into null; any other
            // exception propagates to the caller.
            return createRecordValues(context, key, attribute, OnDotAppUtils.toJson(data).toString());
        } catch (JSONException e) {
        }

        return null;
    }

    private static ContentValues createRecordValues(Context context, String key, Object attribute, String value) {
        ContentValues contentValues = new ContentValues();
        // The key is always put, while attribute and value are put only when non-null.
        contentValues.put(XorStringDecoder.decryptString("", 43), key);

        if (attribute != null) {
            contentValues.put(XorStringDecoder.decryptString("", 13), attribute.toString());
        }

        if (value != null) {
            contentValues.put(XorStringDecoder.decryptString("", 6), value);
        }

        //Generate Default Value
        contentValues.put(XorStringDecoder.decryptString("", 114), queryFirstValue(context, (String) attribute));

        // The default column comes from a provider query on the attribute, so every row built
        // costs one query.
        return contentValues;
    }

    /**
     * Returns the first matching row's value, or "" when the cursor is null, there are no rows, or
     * the value is empty.
     */
    private static String queryFirstValue(Context context, String key) {

        StringBuilder whereClause = new StringBuilder();
        // Builds the selection for the given key
        c_2.d(whereClause, XorStringDecoder.decryptString("", 2223), key, 0, 5);

        // Appending an empty string leaves the text unchanged, so the parsed URI equals
        // CONTENT_URI.
        StringBuilder builder = new StringBuilder()
                .append(EnrichmentDataProvider.CONTENT_URI)
                .append("");

        Uri uri = Uri.parse(builder.toString());
        // No selection arguments are passed, so the selection text is used exactly as built.
        Cursor enrichmentCursor = context.getContentResolver().query(uri, projection, whereClause.toString(), null, null);
        String defaultValue = "";
        if (enrichmentCursor != null) {
            // The loop reads at most one row because of the break below.
            while (enrichmentCursor.moveToNext()) {
                defaultValue = o_2.h("", 6, enrichmentCursor);
                if (TextUtils.isEmpty(defaultValue)) {
                    defaultValue = "";
                }

                break;
            }

            // The cursor is closed whenever the query returned one, whether or not a row was read.
            if (!enrichmentCursor.isClosed()) {
                enrichmentCursor.close();
            }
        }

        return defaultValue;
    }
}
