/*
 * Merges customer-info sections from every entry of a successful response into one row inserted
 * through CustomerInfoChannelProvider. As with the other operations, runOperation performs the
 * sync first and then defers to the base class. A status value nested in the response must parse
 * to 0; parseIntOrNull turns parse failures into -1 so they skip the sync. List sections from all
 * entries are concatenated into three lists, a settings value is taken from only the first entry
 * that has it, and the lists are stored as JSON strings.
 */
package com.beltera.mcs.database.operation;

import android.content.ContentValues;
import android.content.Context;

import androidx.activity.o_2;
import androidx.activity.p_2;

import com.google.gson.Gson;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.api.connector.ConnectorCallback;
import com.beltera.mcs.database.CustomerInfoChannelProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Operation to store customer info data.
 */
public class CustomerInfoListOperation extends DatabaseOperation {

    /**
     * Stores the customer info data.
     *
     * @param context context to use
     * @return operation result
     */
    @Override
    public String runOperation(Context... context) {
        // Only the first context is used; calling with no context throws
        // ArrayIndexOutOfBoundsException.
        syncCustomerInfo(context[0]);
        return super.runOperation(context);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void syncCustomerInfo(Context context) {
        if (responseData == null) {
            return;
        }

        int retval = -1;
        if (responseData.containsKey(XorStringDecoder.decryptString("", -35 - 53))) {
            // A status that fails to parse becomes -1 here, so the sync is skipped rather than
            // thrown out of.
            retval = parseIntOrNull(((Map) responseData.get(XorStringDecoder.decryptString("", 3))).get(XorStringDecoder.decryptString("", 1525)).toString());
        }
        if (retval == 0) {

            List<Object> applications = (ArrayList<Object>) responseData.get(XorStringDecoder.decryptString("", 2583));
            // An empty list returns before any row is built, so nothing is inserted.
            if (applications.isEmpty()) {
                return;
            }

            Gson gson = new Gson();

            // Merged lists
            ArrayList<Object> notifications = new ArrayList<>();
            // These lists accumulate across entries in order: the items of the first entry, then
            // those of the second, and so on.
            ArrayList<Object> stateNotifications = new ArrayList<Object>();
            ArrayList<Object> checklists = new ArrayList<Object>();
            // One ContentValues is shared by all entries, so a later put to the same column
            // overwrites an earlier one and the single inserted row holds the last write.
            ContentValues cv = new ContentValues();

            // Ensure the settings entry is applied only once
            boolean addedViewConfig = false;

            // Merge the data of all entries
            for (Object obj : applications) {
                // Null entries are skipped so the cast below never sees null.
                if (obj == null) {
                    continue;
                }

                Map application = (Map) obj;
                o_2.n(context, cv, XorStringDecoder.decryptString("", 22));

                // The flag limits the settings value to the first entry whose settings map carries
                // the inner value; later entries cannot overwrite it.
                if (!addedViewConfig && application.containsKey(XorStringDecoder.decryptString("", 4)) && application.get(XorStringDecoder.decryptString("", 3111)) != null) {
                    Map appSettings = (Map) application.get(XorStringDecoder.decryptString("", 104));
                    if (appSettings.containsKey(XorStringDecoder.decryptString("", 13)) && appSettings.get(XorStringDecoder.decryptString("", -5)) != null) {
                        p_2.l("", 315, appSettings, cv, XorStringDecoder.decryptString("", 75));
                        addedViewConfig = true;
                    }
                }

                // Either inner list of the nested map may be absent; each one is merged only when
                // it is present and non-null.
                if (application.containsKey(XorStringDecoder.decryptString("", 86)) && application.get(XorStringDecoder.decryptString("", -16)) != null) {
                    Map subscriptions = (Map) application.get(XorStringDecoder.decryptString("", -79));
                    if (subscriptions.containsKey(XorStringDecoder.decryptString("", -30)) && subscriptions.get(XorStringDecoder.decryptString("", 47)) != null) {
                        stateNotifications.addAll((List) subscriptions.get(XorStringDecoder.decryptString("", -8)));
                    }

                    if (subscriptions.containsKey(XorStringDecoder.decryptString("", 88)) && subscriptions.get(XorStringDecoder.decryptString("", 73)) != null) {
                        checklists.addAll((List) subscriptions.get(XorStringDecoder.decryptString("", 35)));
                    }
                }

                if (application.containsKey(XorStringDecoder.decryptString("", 111)) && application.get(XorStringDecoder.decryptString("", 102)) != null) {
                    notifications.addAll((List) application.get(XorStringDecoder.decryptString("", 193)));
                }
            }

            // Store the merged lists
            cv.put(XorStringDecoder.decryptString("", 77), gson.toJson(notifications));
            // An empty list serializes as "[]", so all three columns are written even when no
            // entry supplied them.
            cv.put(XorStringDecoder.decryptString("", 783), gson.toJson(stateNotifications));
            cv.put(XorStringDecoder.decryptString("", 6), gson.toJson(checklists));
            // Save to table
            context.getContentResolver().insert(CustomerInfoChannelProvider.CONTENT_URI, cv);
        }
    }

    /**
     * Constructor. Keeps the request id, the request parameters, the response data and the callback.
     */
    public CustomerInfoListOperation(String tag, Map<String, Object> params, Map<String, Object> data, ConnectorCallback cb) {
        // Unlike the asset operation, the request parameters are kept as well, in the inherited
        // requestParams field.
        requestParams = params;
        responseData = data;
        connector = cb;
        requestId = tag;
    }

    /**
     * Returns -1 for any failure: "12" gives 12, while "abc" and null both throw inside parseInt
     * and give -1.
     */
    private Integer parseIntOrNull(String n) {
        try {
            return Integer.parseInt(n);
        } catch (Exception e) {
        }

        return -1;
    }
}
