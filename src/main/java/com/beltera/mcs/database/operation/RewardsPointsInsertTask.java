/*
 * Saves one rewards-points record from a server response as a single provider row, then runs the
 * base operation. doInBackground passes its argument array to runOperation, which uses the first
 * element as the Context and inserts the row before calling super.runOperation. The status gate
 * works as in the bill insert: a status is read from a nested map, parsed, and any value other
 * than 0 ends the method. Only the last element of the response list is used. Each of ten fields
 * is copied only when its key is present and its value is non-null, and a row is written only if
 * at least one field was copied.
 */
package com.beltera.mcs.database.operation;

import android.content.ContentValues;
import android.content.Context;

import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.api.connector.ConnectorCallback;
import com.beltera.mcs.database.RewardsPointsProvider;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RewardsPointsInsertTask extends DatabaseOperation
{

    public RewardsPointsInsertTask(String type, Map<String, Object> params, Map<String, Object> responseData, ConnectorCallback connector)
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
            // Insert happens before the base operation; only context[0] is used.
            insertRewardsPoints(context[0]);
            return super.runOperation(context);
        }
        catch (RewardsPointsListOperation$ArrayOutOfBoundsException ae)
        {
            return null;
        }
    }

    private void insertRewardsPoints(Context context)
    {
        // Remains -1 when the status key is missing, so nothing is stored.
        int status = -1;
        if (responseData != null)
        {
            if (responseData.containsKey(XorStringDecoder.decryptString("", 945)))
            {
                // For a status of "7" the parsed value is 7, which is not 0, so the method
                // returns; a non-numeric status gives -1 and also returns.
                status = parseIntOrNull(((Map<String, Object>)responseData.get(
                        XorStringDecoder.decryptString("", 79))).get(
                        XorStringDecoder.decryptString("", 4+1)).toString());
            }

            // Only a response reporting status 0 is stored
            if (status != 0)
            {
                return;
            }

            // The list is cast without checking its element types; each element is later cast to
            // HashMap.
            List<Object> rewardsPoints = (List) responseData.get(
                    XorStringDecoder.decryptString("", 2));


            // Stays null only if the last element of the list is itself null, which the check
            // below handles.
            HashMap<String, Object> rpMap = null;
            if (!rewardsPoints.isEmpty())
            {
                // Keep the last record of the list
                Iterator<Object> iter = rewardsPoints.iterator();
                // Each pass overwrites rpMap, so for a list of three records only the third is
                // kept. An element that is not a HashMap throws ClassCastException.
                while (iter.hasNext())
                {
                    rpMap = (HashMap<String, Object>)iter.next();
                }

                // Parse and insert into the database
                ContentValues cv = new ContentValues();
                if (rpMap != null)
                {
                    // Both containsKey and a non-null value are required, so a key mapped to null
                    // is skipped, and toString below never runs on null.
                    if (rpMap.containsKey(XorStringDecoder.decryptString("", 209 - 71)) &&
                            rpMap.get(XorStringDecoder.decryptString("", 58 + 7)) != null)
                    {
                        cv.put(XorStringDecoder.decryptString("", 22 - 16), rpMap.get(XorStringDecoder.decryptString("", 34+17)).toString());
                    }

                    if (rpMap.containsKey(XorStringDecoder.decryptString("", 216 - 20)) &&
                            rpMap.get(XorStringDecoder.decryptString("", 169 - 7)) != null)
                    {
                        // Writes to the same column as the first block, so when both source fields
                        // are present this value replaces the earlier one.
                        cv.put(XorStringDecoder.decryptString("", 22 - 16), rpMap.get(XorStringDecoder.decryptString("", 3+2)).toString());
                    }

                    if (rpMap.containsKey(XorStringDecoder.decryptString("", 2+2)) &&
                            rpMap.get(XorStringDecoder.decryptString("", -1 - 7)) != null)
                    {
                        cv.put(XorStringDecoder.decryptString("", 2+2), rpMap.get(XorStringDecoder.decryptString("", -59 - 10)).toString());
                    }

                    if (rpMap.containsKey(XorStringDecoder.decryptString("", 3 - 1 + 1)) &&
                            rpMap.get(XorStringDecoder.decryptString("", 32 + 75)) != null)
                    {
                        // Shares its destination column with the next block, so a value copied
                        // here is replaced if the next field is also present.
                        cv.put(XorStringDecoder.decryptString("", -16), rpMap.get(XorStringDecoder.decryptString("", 2065)).toString());
                    }

                    if (rpMap.containsKey(XorStringDecoder.decryptString("", 86 + 77)) &&
                            rpMap.get(XorStringDecoder.decryptString("", 21+9)) != null)
                    {
                        cv.put(XorStringDecoder.decryptString("", -16), rpMap.get(XorStringDecoder.decryptString("", 110)).toString());
                    }

                    if (rpMap.containsKey(XorStringDecoder.decryptString("", 0 - 0 + 3)) &&
                            rpMap.get(XorStringDecoder.decryptString("", 90)) != null)
                    {
                        cv.put(XorStringDecoder.decryptString("", 5), rpMap.get(XorStringDecoder.decryptString("", 3)).toString());
                    }

                    if (rpMap.containsKey(XorStringDecoder.decryptString("", 819)) &&
                            rpMap.get(XorStringDecoder.decryptString("", 15)) != null)
                    {
                        cv.put(XorStringDecoder.decryptString("", 17), rpMap.get(XorStringDecoder.decryptString("", 6)).toString());
                    }

                    if (rpMap.containsKey(XorStringDecoder.decryptString("", 457 + 618)) &&
                            rpMap.get(XorStringDecoder.decryptString("", 0 - 0 + 1)) != null)
                    {
                        // The value must be a Boolean, or unboxing throws ClassCastException; true
                        // is stored as 1 and false as 0.
                        cv.put(XorStringDecoder.decryptString("", 397 + 548), ((boolean)rpMap.get(
                                XorStringDecoder.decryptString("", 80 + 433)))?1:0);
                    }

                    if (rpMap.containsKey(XorStringDecoder.decryptString("", 219)) &&
                            rpMap.get(XorStringDecoder.decryptString("", 3)) != null)
                    {
                        // Stored as an Integer without conversion; a value of another numeric type
                        // such as Long would throw ClassCastException.
                        cv.put(XorStringDecoder.decryptString("", 57 - 22), ((Integer)rpMap.get(
                                XorStringDecoder.decryptString("", 1281))));
                    }

                    if (rpMap.containsKey(XorStringDecoder.decryptString("", 141)) &&
                            rpMap.get(XorStringDecoder.decryptString("", 799)) != null)
                    {
                        // Stored as text through toString.
                        cv.put(XorStringDecoder.decryptString("", 64 + 925), rpMap.get(
                                XorStringDecoder.decryptString("", 17 + 34)).toString());
                    }
                }

                // Insert into the database
                if (cv.size() > 0)
                {
                    // Reached only when at least one field was copied, so a record with none of
                    // the expected fields adds no row.
                    context.getContentResolver().insert(RewardsPointsProvider.CONTENT_URI, cv);
                }
            }
        }
    }

    // Returns -1 when the value is not a number
    private Integer parseIntOrNull(String value)
    {
        try
        {
            // Any parse failure, including a null value, returns -1, which the caller treats as a
            // non-zero status.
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
        catch (RewardsPointsListOperation$ArrayOutOfBoundsException ae)
        {
            return null;
        }
    }

}
