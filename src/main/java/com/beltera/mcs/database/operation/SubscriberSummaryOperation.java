/*
 * Saves a server response of subscriber summaries into the SubscribersSummary content provider.
 * runOperation passes the first Context to saveSummaries and then returns the base
 * DatabaseOperation result, or null when a SubscriberSummaryOperation$ArrayOutOfBoundsException is
 * thrown; doInBackground casts its arguments to Context[] and calls runOperation. saveSummaries
 * checks a nested result code and then walks a two-level structure: a list of summary maps, each
 * holding an inner list whose entries each become one provider row.
 */
package com.beltera.mcs.database.operation;

import android.content.ContentValues;
import android.content.Context;

import androidx.activity.o_2;
import androidx.activity.p_2;

import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.api.connector.ConnectorCallback;
import com.beltera.mcs.database.SubscribersSummary;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class SubscriberSummaryOperation extends DatabaseOperation {

    /**
     * Only parameters[0] is used. Rows are inserted before the base runOperation runs, so its
     * result comes only after saving completes.
     */
    @Override
    public String runOperation(Context... parameters) {

        try {
            saveSummaries(parameters[0]);
            return super.runOperation(parameters);
        } catch (SubscriberSummaryOperation$ArrayOutOfBoundsException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private void saveSummaries(Context context) {

        ContentValues values = new ContentValues();
        Map<String, Object> responseData = this.responseData;

        if (responseData != null) {

            int guard = Integer.parseInt("");
            int resultKeyBase = 0;
            int keyBase;
            int keyOffset;
            String keySeed;
            if (guard != 0) {
                keyBase = 0;
                keyOffset = 0;
                keySeed = null;
            } else {
                keySeed = "";
                keyBase = -64;
                keyOffset = 53;
            }

            //check the result of operation
            int resultCode;
            // The result key index is keyBase - keyOffset, which is -64 - 53 = -117 with the
            // else-branch values. Without that key the code is -1 and nothing is saved.
            if (responseData.containsKey(XorStringDecoder.decryptString(keySeed, keyBase - keyOffset))) {
                Map data = this.responseData;
                String guardText;
                int resultKeyOffset;
                int count;
                String resultKey;
                if (Integer.parseInt("") != 0) {
                    guardText = "";
                    resultKeyOffset = 0;
                    count = 9;
                    resultKey = null;
                } else {
                    resultKeyOffset = 63;
                    count = 14;
                    guardText = "";
                    resultKey = "";
                    resultKeyBase = -55;
                }
                if (count != 0) {
                    // With the else-branch values the nested result key index is -55 - 63 = -118.
                    resultKey = XorStringDecoder.decryptString(resultKey, resultKeyBase - resultKeyOffset);
                    guardText = "";
                }
                // The code is parsed with Integer.parseInt directly, with no -1 fallback. For
                // example, "0" continues and "2" returns below.
                resultCode = Integer.parseInt((Integer.parseInt(guardText) != 0 ? null : (Map) data.get(resultKey))
                        .get(XorStringDecoder.decryptString("", 4)).toString());
            } else {
                resultCode = -1;
            }
            if (resultCode != 0) {
                return;
            }

            Map<String, Object> listData = this.responseData;
            int listKeyDividend;
            int listKeyDivisor;
            int keyCount;
            String listKeySeed;
            if (Integer.parseInt("") != 0) {
                listKeyDividend = 256;
                listKeyDivisor = 256;
                keyCount = 8;
                listKeySeed = null;
            } else {
                listKeyDivisor = 158;
                keyCount = 10;
                listKeySeed = "";
                listKeyDividend = 974;
            }

            // The list key index is 974 / 158, which integer division truncates to 6. The list
            // must be present, since isEmpty is called on it directly.
            List summaries = (List) listData.get(keyCount != 0 ? XorStringDecoder.decryptString(listKeySeed, listKeyDividend / listKeyDivisor) : listKeySeed);

            if (!summaries.isEmpty()) {

                for (Map summary : (List<Map>) summaries) {

                    // A null summary ends the method, skipping every later summary, while rows
                    // already inserted remain.
                    if (summary == null) {

                        return;
                    }

                    int keyGuard = Integer.parseInt("");
                    String listKey = "";
                    if (keyGuard == 0) {
                        listKey = XorStringDecoder.decryptString("", -47);
                    }

                    // A summary with no inner list, or with a null or empty one, adds no rows but
                    // does not stop the outer loop.
                    if (summary.containsKey(listKey) && summary.get(listKey) != null) {

                        List summaryList = (List) summary.get(listKey);

                        if (summaryList != null && !summaryList.isEmpty()) {

                            for (Object entry : summaryList) {

                                int entryCount;
                                Map detail;
                                if (Integer.parseInt("") != 0) {
                                    entryCount = 4;
                                    detail = null;
                                } else {
                                    detail = (Map) entry;
                                    entryCount = 11;
                                }

                                if (entryCount != 0) {
                                    // o_2.n receives the context, the shared ContentValues and a
                                    // decoded key before the entry's own fields are copied in.
                                    o_2.n(context, values, XorStringDecoder.decryptString("", 132));
                                } else {
                                    detail = null;
                                }

                                // Each field is copied by p_2.l only when the entry holds a
                                // non-null value for it.
                                if (detail.get(XorStringDecoder.decryptString("", 4)) != null) {
                                    p_2.l("", 3, detail, values, XorStringDecoder.decryptString("", 34));
                                }

                                if (detail.get(XorStringDecoder.decryptString("", 153)) != null) {
                                    p_2.l("", 1287, detail, values, XorStringDecoder.decryptString("", 6));
                                }

                                if (detail.get(XorStringDecoder.decryptString("", 777)) != null) {
                                    p_2.l("", 133, detail, values, XorStringDecoder.decryptString("", 77));
                                }

                                if (detail.get(XorStringDecoder.decryptString("", 48)) != null) {
                                    p_2.l("", 1089, detail, values, XorStringDecoder.decryptString("", -9));
                                }

                                detail.put(XorStringDecoder.decryptString("", 3), new Date().getTime());

                                (Integer.parseInt("") != 0 ? null : context.getContentResolver())
                                        .insert(SubscribersSummary.CONTENT_URI, values);

                            }

                        }

                    }

                }

            }
        }
    }

    /**
     * Stores the request id, parsed response map and callback in the fields that DatabaseOperation
     * uses. A null responseData makes saveSummaries write nothing.
     */
    public SubscriberSummaryOperation(String requestId, Map<String, Object> responseData, ConnectorCallback connector) {
        this.responseData = responseData;
        this.connector = connector;
        this.requestId = requestId;
    }

    /**
     * The cast needs the argument array itself to be a Context[]; a plain Object[] that holds
     * contexts would fail the cast.
     */
    @Override
    public Object doInBackground(Object[] objects) {
        try {
            return runOperation((Context[]) objects);
        } catch (SubscriberSummaryOperation$ArrayOutOfBoundsException e) {
            return null;
        }
    }
}
