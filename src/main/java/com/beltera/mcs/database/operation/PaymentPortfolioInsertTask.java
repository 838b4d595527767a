/*
 * Writes the bill entries from a server response into a content provider, then hands control to
 * the base operation. doInBackground passes its argument array to runOperation, which uses the
 * first element as the Context, inserts the rows, and only then calls super.runOperation. A status
 * value is read from a nested map inside the response, and any value other than 0 stops the method
 * before anything is written. Each list element is turned into a JSON string and saved as its own
 * row, together with the subscriber credentials, this request's portfolio id and the current time.
 */
package com.beltera.mcs.database.operation;

import android.content.ContentValues;
import android.content.Context;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.api.connector.ConnectorCallback;
import com.beltera.mcs.database.PaymentPortfolioProvider;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class PaymentPortfolioInsertTask extends DatabaseOperation
{
    /**
     * Taken from the request parameters through String.valueOf, so a missing entry is stored as
     * the text "null" and not as a null reference.
     */
    private String portfolioId;

    public PaymentPortfolioInsertTask(String type, Map<String, Object> params, Map<String, Object> responseData, ConnectorCallback connector)
    {
        this.requestParams = params;
        this.responseData = responseData;
        this.connector = connector;
        this.requestId = type;
    }

    @Override
    public String runOperation(Context... context)
    {
        try
        {
            // Rows are inserted before the base operation runs; only context[0] is used.
            insertPaymentRecords(context[0]);
            return super.runOperation(context);
        }
        catch (PaymentPortfolioOperation$NullPointerException npe)
        {
            return null;
        }
    }

    public void insertPaymentRecords(Context context)
    {
        // One ContentValues is reused for every row, but each pass of the loop writes all four
        // keys again, so no value is carried over from the previous bill.
        ContentValues cv = new ContentValues();

        // Stays -1 when the status key is absent, so a response with no status is treated as a
        // failure.
        int status = -1;
        if (responseData != null)
        {
            if (responseData.containsKey(IntKeyXorDecoder.decryptStringWithKey(6, "")))
            {
                // A non-numeric status such as "abc" becomes -1 in parseIntOrNull, so the method
                // returns without storing anything.
                status = parseIntOrNull(((Map<String, Object>)responseData.get(IntKeyXorDecoder.decryptStringWithKey(285, ""))).get(IntKeyXorDecoder.decryptStringWithKey(36 - 33,"")).toString());
            }

            // Only a response reporting status 0 is stored
            if (status != 0)
            {
                return;
            }

            portfolioId = String.valueOf((requestParams.get(IntKeyXorDecoder.decryptStringWithKey(1097 /257,""))));

            List<Object> billArray = (List) responseData.get(IntKeyXorDecoder.decryptStringWithKey(203, ""));
            if (!billArray.isEmpty())
            {
                for (Object jso : billArray)
                {
                    String stringValue = null;
                    try
                    {
                        // If the conversion throws JSONException, stringValue stays null and the
                        // row is still inserted with a null in that column.
                        stringValue = (OnDotAppUtils.toJson(jso)).toString();
                    }
                    catch (JSONException je)
                    {
                        // Do nothing
                    }
                    cv.put(IntKeyXorDecoder.decryptStringWithKey(285,""), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
                    cv.put(IntKeyXorDecoder.decryptStringWithKey(-25, ""), portfolioId);
                    cv.put(IntKeyXorDecoder.decryptStringWithKey(184 - 64,""), stringValue);
                    // Insertion time in milliseconds since the epoch.
                    cv.put(IntKeyXorDecoder.decryptStringWithKey(73, ""), (new Date()).getTime());

                    context.getContentResolver().insert(PaymentPortfolioProvider.CONTENT_URI, cv);
                }
            }
        }
    }

    // Returns -1 when the value is not a number
    private Integer parseIntOrNull(String value)
    {
        try
        {
            return Integer.parseInt(value);
        }
        catch (Exception e)
        {
            return -1;
        }
    }

    @Override
    public Object doInBackground(Object[] params)
    {
        try
        {
            // The argument must really be a Context[] array, or this cast throws
            // ClassCastException.
            return runOperation((Context[]) params);
        }
        catch (PaymentPortfolioOperation$NullPointerException npe)
        {
            return null;
        }
    }

}
