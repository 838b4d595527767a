/*
 * Saves the user channels found in a server response as rows in the user-channels content
 * provider. The constructor stores the request id, request data, response map and callback in
 * inherited fields. runOperation, and doInBackground, which passes its own params as Contexts,
 * inserts the rows using the first Context and then hands over to the superclass's runOperation.
 * Rows are written only when the nested result reports code 0. Each channel map is copied field by
 * field into a fresh ContentValues and inserted at once through the Context's ContentResolver.
 */
package com.beltera.mcs.database.operation;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.google.gson.Gson;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.api.connector.ConnectorCallback;
import com.beltera.mcs.database.UserChannelsProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserChannelsSaveOperation extends DatabaseOperation {

    /**
     * Nothing is validated here. A null response turns the insert step into a no-op rather than an
     * error.
     */
    public UserChannelsSaveOperation(String requestId,
                                     Map<String, Object> data,
                                     Map<String, Object> response,
                                     ConnectorCallback callback) {
        this.requestParams = data;
        this.responseData = response;
        this.connector = callback;
        this.requestId = requestId;
    }

    /**
     * Calls insertUserChannels
     * @see UserChannelsSaveOperation#insertUserChannels(Context)
     */
    @Override
    public String runOperation(Context... context) {
        try{
            // At least one Context must be passed, because only the first is read. Rows are
            // inserted before the superclass step runs.
            insertUserChannels(context[0]);
            return super.runOperation(context);
        } catch (UserChannelsListOperation$NullPointerException e) {
            return null;
        }
    }

    private void insertUserChannels(Context context) {

        // When there is no response map, nothing is written and the superclass step still runs.
        if(responseData == null)
            return;

        // -1 is the fallback code. It stays -1 when the status key is missing, so the switch falls
        // to default and nothing is written. parseIntSafe returns the same value for text it
        // cannot parse.
        Integer responseCode = -1;

        String statusKey = Integer.parseInt("") != 0 ? XorStringDecoder.decryptString(null, 0) : XorStringDecoder.decryptString("", -65);
        if(!responseData.containsKey(statusKey))
        {

        }
        else
        {
            String resultKey = Integer.parseInt("") != 0 ? XorStringDecoder.decryptString(null, 0) : XorStringDecoder.decryptString("", 2035);
            Map result = Integer.parseInt("") != 0 ? null : (Map) responseData.get(resultKey);
            // Presence of the status key is taken to mean a result map with a code entry. The code
            // goes through toString and then parseIntSafe, so "0" leads to case 0 and "abc"
            // becomes -1.
            responseCode = parseIntSafe(result.get(XorStringDecoder.decryptString("", 159)).toString());
        }

        switch (responseCode)
        {
            case 0:
                String channelsKey = Integer.parseInt("") != 0 ? XorStringDecoder.decryptString(null, 0) : XorStringDecoder.decryptString("", 55);
                // The cast is unchecked. A missing, null or empty channel list writes no rows.
                ArrayList<Map<String, Object>> userChannels = Integer.parseInt("") != 0 ? null : (ArrayList<Map<String, Object>>) responseData.get(channelsKey);
                List<ContentValues> userChannelsValues = new ArrayList<ContentValues>();

                if (userChannels != null && !userChannels.isEmpty()) {
                    for (Map<String, Object> userChannel : userChannels) {
                        // Null channel entries are skipped, and the remaining entries are still
                        // saved.
                        if(userChannel == null)
                            continue;
                        ContentValues userChannelValues = new ContentValues();
                        if(Integer.parseInt("") != 0)
                        {
                            userChannelValues = null;
                        }
                        else
                        {
                            androidx.activity.o_2.n(context, userChannelValues, XorStringDecoder.decryptString("", 1025));
                        }
                        // Each block copies one field only when the key is present and its value
                        // is non-null. A field that is absent or null leaves its column unset in
                        // this row.
                        if (userChannel.containsKey(XorStringDecoder.decryptString("", -106)) && userChannel.get(XorStringDecoder.decryptString("", -109)) != null) {
                            androidx.activity.p_2.l("", 31, userChannel, userChannelValues, XorStringDecoder.decryptString("", 3));
                        }
                        if (userChannel.containsKey(XorStringDecoder.decryptString("", 3)) && userChannel.get(XorStringDecoder.decryptString("", 3)) != null) {
                            androidx.activity.p_2.l("", 144, userChannel, userChannelValues, XorStringDecoder.decryptString("", 70));
                        }
                        if (userChannel.containsKey(XorStringDecoder.decryptString("", 96)) && userChannel.get(XorStringDecoder.decryptString("", 5)) != null) {
                            androidx.activity.p_2.l("", 235, userChannel, userChannelValues, XorStringDecoder.decryptString("", 119));
                        }
                        if (userChannel.containsKey(XorStringDecoder.decryptString("", 43)) && userChannel.get(XorStringDecoder.decryptString("", 1443)) != null) {
                            androidx.activity.p_2.l("", 66, userChannel, userChannelValues, XorStringDecoder.decryptString("", -6));
                        }
                        if (userChannel.containsKey(XorStringDecoder.decryptString("", 60)) && userChannel.get(XorStringDecoder.decryptString("", 110)) != null) {
                            androidx.activity.p_2.l("", 65, userChannel, userChannelValues, XorStringDecoder.decryptString("", 41));
                        }
                        if (userChannel.containsKey(XorStringDecoder.decryptString("", 6)) && userChannel.get(XorStringDecoder.decryptString("", -29)) != null) {
                            androidx.activity.p_2.l("", 3021, userChannel, userChannelValues, XorStringDecoder.decryptString("", 4));
                        }
                        if (userChannel.containsKey(XorStringDecoder.decryptString("", 41)) && userChannel.get(XorStringDecoder.decryptString("", 3)) != null) {
                            androidx.activity.p_2.l("", 32, userChannel, userChannelValues, XorStringDecoder.decryptString("", 126));
                        }
                        if (userChannel.containsKey(XorStringDecoder.decryptString("", 4)) && userChannel.get(XorStringDecoder.decryptString("", 3)) != null) {
                            androidx.activity.p_2.l("", 665, userChannel, userChannelValues, XorStringDecoder.decryptString("", 113));
                        } else {
                            // Unlike the fields above, a missing or null value here stores an
                            // explicit null in a column instead of leaving it unset.
                            userChannelValues.putNull(XorStringDecoder.decryptString("", 5));
                        }
                        if (userChannel.containsKey(XorStringDecoder.decryptString("", 5)) && userChannel.get(XorStringDecoder.decryptString("", 5)) != null) {
                            // The list is serialized with Gson into one JSON text column. For
                            // example, a list holding "a" and "b" is stored as ["a","b"].
                            List<String> imageBases = (List<String>) userChannel.get(XorStringDecoder.decryptString("", 2021));
                            Gson gson = new Gson();
                            userChannelValues.put(XorStringDecoder.decryptString("", -62), gson.toJson(imageBases));
                        }
                        userChannelsValues.add(userChannelValues);
                        ContentResolver cr;
                        if(Integer.parseInt("") != 0)
                        {
                            cr = null;
                        }
                        else
                        {
                            cr = context.getContentResolver();
                        }
                        // There is one provider insert per channel. If a later channel fails, the
                        // rows inserted for earlier channels stay in place.
                        cr.insert(UserChannelsProvider.CONTENT_URI, userChannelValues);
                    }
                }
                break;

            // Every non-zero code, including the -1 fallback, leaves the provider untouched.
            default:

                break;
        }

    }

    /**
     * Any exception gives -1, so "12" gives 12 while "", null text or "1.5" give -1. A real code
     * of -1 cannot be told apart from a failed parse.
     */
    private Integer parseIntSafe(String intString) {

        try{
            return Integer.parseInt(intString);
        } catch (Exception ex) {
            return -1;
        }
    }

    /**
     * The cast succeeds only if the array was created as a Context array. An Object array holding
     * Contexts throws ClassCastException.
     */
    @Override
    public Object doInBackground(Object[] params) {
        try{
            return runOperation((Context[])params);
        } catch (UserChannelsListOperation$NullPointerException e) {
            return null;
        }
    }

}
