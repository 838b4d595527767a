/*
 * Turns a parsed server response map into rows for several content providers and writes them in
 * batches. saveDetails reads a status entry and takes the record list only when the status code is
 * 0 or 4. Each record becomes one transaction row, plus an optional detail JSON row, attribute
 * rows, attachment rows and an enrichment row, each gathered in its own list. After the loop every
 * non-empty list is bulk-inserted, with transactions last. runOperation runs saveDetails before
 * the superclass step, and both entry points turn a ParseException into a null result.
 */
package com.beltera.mcs.database.operation;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.media.a_2;
import android.text.TextUtils;

import androidx.activity.p_2;

import com.google.gson.Gson;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.api.connector.ConnectorCallback;
import com.beltera.mcs.database.AttachmentsProvider;
import com.beltera.mcs.database.EnrichmentDataProvider;
import com.beltera.mcs.database.TransactionAttributeProvider;
import com.beltera.mcs.database.TransactionDetailDataProvider;
import com.beltera.mcs.database.TransactionsProvider;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.MCSUserModel;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields requestId, responseData and connector are not declared here, so they come from
 * DatabaseOperation. This class only assigns them, and saveDetails later overwrites requestId.
 */
public class TransactionDetailsSaveOperation extends DatabaseOperation {

    /**
     * Only stores its arguments. No parsing or database work happens until runOperation or
     * doInBackground is called.
     */
    public TransactionDetailsSaveOperation (String requestId, Map<String, Object> responseMap, ConnectorCallback callback) {
        this.requestId = requestId;
        this.responseData = responseMap;
        this.connector  = callback;
    }

    /**
     * The cast needs an array actually created as Context[]. An Object[] holding Context objects
     * would throw ClassCastException, which is not caught here. Only ParseException is mapped to
     * null.
     */
    @Override
    public Object doInBackground(Object[] params) {
        try {
            return runOperation((Context[])params);
        } catch (TransactionDetailsOperation.ParseException e) {
            return null;
        }
    }

    /**
     * params[0] must be a Context; an empty array throws outside the catch. saveDetails runs
     * first, so super.runOperation already sees requestId replaced by the status code. A
     * ParseException from either call yields null.
     */
    @Override
    public String runOperation(Context... params){
        try {
            saveDetails(params[0]);
            return super.runOperation(params);
        } catch (TransactionDetailsOperation.ParseException e) {
            return null;
        }
    }

    /**
     * A null responseData writes nothing. Every insert happens after the whole record list has
     * been walked, so a record that throws midway stops all inserts for this response.
     */
    public void saveDetails(Context context) {
        if(responseData != null) {
            List<Map<String, Object>> allList = null;
            // successCode starts at -1 so that a response without the status entry never reaches
            // the record list. successFlag keeps "" in that case.
            int successCode = -1;
            String successFlag = "";
            // The presence check and the lookup use separately decoded keys. statusMap must be a
            // Map, and its entry must be non-null and numeric text. Otherwise ClassCastException,
            // NullPointerException or NumberFormatException leaves saveDetails uncaught.
            if(responseData.containsKey(IntKeyXorDecoder.decrypt("", 136))) {
                Map statusMap = (Map) responseData.get(IntKeyXorDecoder.decrypt("", 153));
                successFlag = statusMap.get(IntKeyXorDecoder.decrypt("", 171)).toString();
                successCode = Integer.parseInt(successFlag);
                // requestId becomes the code as text. For example, a status value of "4" gives
                // successCode 4 and requestId "4".
                requestId = ("" + successCode);
            }
            // Only codes 0 and 4 read the record list. A code of 1, or the default -1, leaves
            // allList null, and nothing is saved.
            if(successCode == 0 || successCode == 4) {
                allList = (List<Map<String, Object>>) responseData.get(IntKeyXorDecoder.decrypt("", 225));
            }

            // A missing list entry also lands here as null and skips all writes. The cast is
            // unchecked, so wrong element types only surface when each element is cast to Map in
            // the loop.
            if(allList != null){
                List<ContentValues> transactions = new ArrayList<>();
                List<ContentValues> details =  new ArrayList<>();
                List<ContentValues> attachmentsList =  new ArrayList<>();
                List<ContentValues> attributesList =  new ArrayList<>();
                List<ContentValues> enrichmentDataList =  new ArrayList<>();
                // The same credentials string is written into rows of every target table. This
                // lets rows from one response be tied to the current user.
                MCSUserModel mcsUser = MCSUserModel.getSharedInstance(context);
                String uniqueSubscriberCredentials = mcsUser.getUniqueSubscriberCredentials();
                // Existing ids are read once, before any insert. Records saved by this same call
                // are therefore never in this list.
                List<String> transactionIds =  queryTransactionIds(context);
                // Mode 0 opens the preferences privately. A non-empty permissions value is the
                // switch that enables the per-record detail JSON rows collected below.
                SharedPreferences settings = context.getSharedPreferences(IntKeyXorDecoder.decrypt("", 1369), 0);
                String permissions = settings.getString(IntKeyXorDecoder.decrypt("", 4),"");
                for (Object mapObject : allList) {
                    // Null elements and maps with no entries are skipped before any ContentValues
                    // is filled. They add no row to any list.
                    Map map = (mapObject != null) ? (Map) mapObject : null;
                    if (map == null || map.entrySet().iterator().hasNext() == false) {continue;}
                    ContentValues initialValues = new ContentValues();
                    String transactionId = null;
                    // transactionId stays null when its entry is absent or null. Later steps check
                    // for that: detail rows still get it, but attribute and enrichment rows are
                    // skipped.
                    if(map.get(IntKeyXorDecoder.decrypt("", 4)) != null) {
                        transactionId = p_2.f("", 18, map);
                    }

                    // The record is serialised with Gson and re-parsed into a JSONObject, and its
                    // string form is stored alongside transactionId. A JSONException is only
                    // logged, and the record still goes on to become a transaction row.
                    if(!TextUtils.isEmpty(permissions)){
                        try {
                            JSONObject mappedObject = new JSONObject(new Gson().toJson(mapObject));
                            ContentValues drValues = buildValues(transactionId, uniqueSubscriberCredentials, mappedObject.toString());
                            details.add(drValues);
                        } catch (JSONException e) {
                            AppLogger appLogger  = new AppLogger();
                            appLogger.logInfo(IntKeyXorDecoder.decrypt("", -8), (IntKeyXorDecoder.decrypt("", 28) + e.getMessage()));
                        }
                    }
                    // From here each block copies one source entry into a column only when that
                    // entry is non-null. An absent field leaves its key out of initialValues
                    // instead of storing null, so the column keeps whatever the provider supplies
                    // on insert.
                    initialValues.put(IntKeyXorDecoder.decrypt("", -11), uniqueSubscriberCredentials);
                    if(map.get(IntKeyXorDecoder.decrypt("", 39)) != null) {
                        p_2.l("", 87, map, initialValues, IntKeyXorDecoder.decrypt("", -67));
                    }
                    if(map.get(IntKeyXorDecoder.decrypt("", 387)) != null) {
                        p_2.l("", -29, map, initialValues, IntKeyXorDecoder.decrypt("", 3));
                    }
                    if(map.get(IntKeyXorDecoder.decrypt("", 119)) != null) {
                        p_2.l("", 3, map, initialValues, IntKeyXorDecoder.decrypt("", 231));
                    }
                    if(map.get(IntKeyXorDecoder.decrypt("", 4)) != null) {
                        p_2.l("", -61, map, initialValues, IntKeyXorDecoder.decrypt("", 4));
                    }
                    // The guard tests one entry while the value is read from another. The value
                    // read must be non-null or toString throws. On a case-insensitive match with
                    // the fixed text, another entry's text with one substring replaced is stored;
                    // otherwise p_2.f's result is stored.
                    if(map.get(IntKeyXorDecoder.decrypt("", 59)) != null) {
                        String timeStamp;
                        Object timeObject = map.get(IntKeyXorDecoder.decrypt("", 1155));
                        timeStamp = timeObject.toString();
                        if(timeStamp.equalsIgnoreCase(IntKeyXorDecoder.decrypt("", 1995))){
                            timeStamp = map.get(IntKeyXorDecoder.decrypt("", 3)).toString().replace(IntKeyXorDecoder.decrypt("", 109), IntKeyXorDecoder.decrypt("", 3));
                        } else {
                            timeStamp = p_2.f("", 95, map);
                        }
                        initialValues.put(IntKeyXorDecoder.decrypt("", 3), timeStamp);
                    }
                    if(map.get(IntKeyXorDecoder.decrypt("", 5)) != null) {
                        p_2.l("", 3, map, initialValues, IntKeyXorDecoder.decrypt("", 3));
                    }
                    if(map.get(IntKeyXorDecoder.decrypt("", 100)) != null) {
                        p_2.l("", 32, map, initialValues, IntKeyXorDecoder.decrypt("", 6));
                    }
                    // TextUtils.isEmpty rejects both null and "", so an empty id string is not
                    // written here.
                    if(!TextUtils.isEmpty(transactionId)) {
                        initialValues.put(IntKeyXorDecoder.decrypt("", 6), transactionId);
                    }
                    if(map.containsKey(IntKeyXorDecoder.decrypt("", 5)) && map.get(IntKeyXorDecoder.decrypt("", 5)) != null) {
                        p_2.l("", -34, map, initialValues, IntKeyXorDecoder.decrypt("", -23));
                    }
                    // A non-empty value is URL-encoded with the decoded charset name. If encoding
                    // throws, the catch keeps the raw value. An empty string skips encoding and is
                    // stored as "".
                    if(map.get(IntKeyXorDecoder.decrypt("", 135)) != null) {
                        String list_type = p_2.f("", 75, map);
                        if(list_type.length() > 0) {
                            try {
                                list_type = URLEncoder.encode(list_type, IntKeyXorDecoder.decrypt("", 56));
                            } catch(Exception e) {}
                        }
                        initialValues.put(IntKeyXorDecoder.decrypt("", 162), list_type);
                    }
                    if(map.get(IntKeyXorDecoder.decrypt("", 104)) != null){
                        p_2.l("", 78, map, initialValues, IntKeyXorDecoder.decrypt("", 665));
                    }
                    if(map.get(IntKeyXorDecoder.decrypt("", -52)) != null) {
                        p_2.l("", 58, map, initialValues, IntKeyXorDecoder.decrypt("", -3));
                    }
                    if(map.get(IntKeyXorDecoder.decrypt("", 3135)) != null){
                        p_2.l("", 187, map, initialValues, IntKeyXorDecoder.decrypt("", 185));
                    }
                    if(map.get(IntKeyXorDecoder.decrypt("", -22)) != null) {
                        p_2.l("", 79, map, initialValues, IntKeyXorDecoder.decrypt("", 5));
                    }
                    if(map.get(IntKeyXorDecoder.decrypt("", 2585)) != null){
                        p_2.l("", 75, map, initialValues, IntKeyXorDecoder.decrypt("", -75));
                    }
                    if(map.get(IntKeyXorDecoder.decrypt("", 20)) != null){
                        p_2.l("", 99, map, initialValues, IntKeyXorDecoder.decrypt("", 125));
                    }
                    if(map.get(IntKeyXorDecoder.decrypt("", 4)) != null) {
                        p_2.l("", 43, map, initialValues, IntKeyXorDecoder.decrypt("", 1551));
                    }
                    if(map.get(IntKeyXorDecoder.decrypt("", 5)) != null) {
                        p_2.l("", 1305, map, initialValues, IntKeyXorDecoder.decrypt("", 3));
                    }
                    if(map.get(IntKeyXorDecoder.decrypt("", 1323)) != null){
                        p_2.l("", 117, map, initialValues, IntKeyXorDecoder.decrypt("", 2025));
                    }
                    if(map.get(IntKeyXorDecoder.decrypt("", 109)) != null){
                        p_2.l("", -91, map, initialValues, IntKeyXorDecoder.decrypt("", 204));
                    }
                    if(map.get(IntKeyXorDecoder.decrypt("", 915)) != null){
                        p_2.l("", 92, map, initialValues, IntKeyXorDecoder.decrypt("", 225));
                    }
                    if(map.get(IntKeyXorDecoder.decrypt("", 54)) != null){
                        p_2.l("", 112, map, initialValues, IntKeyXorDecoder.decrypt("", 429));
                    }

                    if(map.get(IntKeyXorDecoder.decrypt("", 14)) != null){
                        p_2.l("", 6, map, initialValues, IntKeyXorDecoder.decrypt("", 110));
                    }
                    if(map.get(IntKeyXorDecoder.decrypt("", 5)) != null){
                        p_2.l("", 24, map, initialValues, IntKeyXorDecoder.decrypt("", 6));
                    }
                    if(map.get(IntKeyXorDecoder.decrypt("", 731)) != null){
                        p_2.l("", -98, map, initialValues, IntKeyXorDecoder.decrypt("", 1305));
                    }
                    if(map.get(IntKeyXorDecoder.decrypt("", 915)) != null){
                        p_2.l("", 4, map, initialValues, IntKeyXorDecoder.decrypt("", 169));
                    }
                    if(map.get(IntKeyXorDecoder.decrypt("", 6)) != null){
                        p_2.l("", 18, map, initialValues, IntKeyXorDecoder.decrypt("", -15));
                    }
                    if(map.get(IntKeyXorDecoder.decrypt("", 49)) != null) {
                        p_2.l("", 30, map, initialValues, IntKeyXorDecoder.decrypt("", 33));
                    }
                    if(map.get(IntKeyXorDecoder.decrypt("", 3)) != null){
                        p_2.l("", 138, map, initialValues, IntKeyXorDecoder.decrypt("", 2));
                    }
                    if(map.get(IntKeyXorDecoder.decrypt("", 71)) != null){
                        p_2.l("", 297, map, initialValues, IntKeyXorDecoder.decrypt("", 89));
                    }
                    if(map.get(IntKeyXorDecoder.decrypt("", 1421)) != null){
                        p_2.l("", 11, map, initialValues, IntKeyXorDecoder.decrypt("", 5));
                    }
                    if(map.get(IntKeyXorDecoder.decrypt("", 153)) != null){
                        p_2.l("", 6, map, initialValues, IntKeyXorDecoder.decrypt("", 429));
                    }
                    if(map.get(IntKeyXorDecoder.decrypt("", 4)) != null){
                        p_2.l("", 945, map, initialValues, IntKeyXorDecoder.decrypt("", 5));
                    }
                    if(map.get(IntKeyXorDecoder.decrypt("", -109)) != null){
                        p_2.l("", 4, map, initialValues, IntKeyXorDecoder.decrypt("", 25));
                    }
                    if(map.get(IntKeyXorDecoder.decrypt("", -9)) != null) {
                        p_2.l("", 144, map, initialValues, IntKeyXorDecoder.decrypt("", 8));
                    }
                    if(map.get(IntKeyXorDecoder.decrypt("", 299)) != null) {
                        p_2.l("", 82, map, initialValues, IntKeyXorDecoder.decrypt("", 165));
                    }
                    if(map.get(IntKeyXorDecoder.decrypt("", 297)) != null) {
                        p_2.l("", 3, map, initialValues, IntKeyXorDecoder.decrypt("", -108));
                    }
                    if(map.get(IntKeyXorDecoder.decrypt("", 295)) != null) {
                        p_2.l("", 69, map, initialValues, IntKeyXorDecoder.decrypt("", 2));
                    }
                    if(map.get(IntKeyXorDecoder.decrypt("", 114)) != null) {
                        p_2.l("", 6, map, initialValues, IntKeyXorDecoder.decrypt("", 6));
                    }
                    if(map.get(IntKeyXorDecoder.decrypt("", 3)) != null){
                        p_2.l("", 595, map, initialValues, IntKeyXorDecoder.decrypt("", 3));
                    }
                    // Marks a record whose id was already in the table before this run by storing
                    // an empty string in a column. A record with a new id leaves that column
                    // unset.
                    if(transactionIds.contains(transactionId)){
                        initialValues.put(IntKeyXorDecoder.decrypt("", 93),"");
                    }

                    // mappedTransaction stays "" when its entry is missing. TabEntry.resolve below
                    // is still called with that empty value for every record.
                    String mappedTransaction = "";
                    if (map.containsKey(IntKeyXorDecoder.decrypt("", 38)) && map.get(IntKeyXorDecoder.decrypt("", 46)) != null) {
                        mappedTransaction = p_2.f("", 125, map);
                        initialValues.put(IntKeyXorDecoder.decrypt("", 103), mappedTransaction);
                    }

                    // The resolved table name is used only later, when computing
                    // mappingTableExists for this record.
                    String localPurchaseTable =  TabEntry.resolve(context, mappedTransaction, IntKeyXorDecoder.decrypt("", 185));
                    if(map.get(IntKeyXorDecoder.decrypt("", 5)) != null){
                        p_2.l("", 4, map, initialValues, IntKeyXorDecoder.decrypt("", 190));
                    }
                    if(map.get(IntKeyXorDecoder.decrypt("", 5)) != null){
                        p_2.l("", 3, map, initialValues, IntKeyXorDecoder.decrypt("", 513));
                    }
                    if(map.get(IntKeyXorDecoder.decrypt("", 5)) != null){
                        p_2.l("", 455, map, initialValues, IntKeyXorDecoder.decrypt("", 21));
                    }
                    // These blocks need the key to be present and a, possibly different, decoded
                    // entry to be non-null before copying. Both conditions must hold.
                    if(map.containsKey(IntKeyXorDecoder.decrypt("", -17)) && map.get(IntKeyXorDecoder.decrypt("", 5)) != null){
                        p_2.l("", 1815, map, initialValues, IntKeyXorDecoder.decrypt("", 345));
                    }
                    if(map.containsKey(IntKeyXorDecoder.decrypt("", 84)) && map.get(IntKeyXorDecoder.decrypt("", 2907)) != null){
                        p_2.l("", 77, map, initialValues, IntKeyXorDecoder.decrypt("", 3));
                    }
                    if(map.containsKey(IntKeyXorDecoder.decrypt("", 1595)) && map.get(IntKeyXorDecoder.decrypt("", 437)) != null){
                        p_2.l("", 68, map, initialValues, IntKeyXorDecoder.decrypt("", 5));
                    }
                    if(map.containsKey(IntKeyXorDecoder.decrypt("", 174)) && map.get(IntKeyXorDecoder.decrypt("", 4)) != null) {
                        p_2.l("", 84, map, initialValues, IntKeyXorDecoder.decrypt("", 142));
                    }
                    if(map.containsKey(IntKeyXorDecoder.decrypt("", -7)) && map.get(IntKeyXorDecoder.decrypt("", -58)) != null){
                        p_2.l("", 38, map, initialValues, IntKeyXorDecoder.decrypt("", 285));
                    }
                    if(map.containsKey(IntKeyXorDecoder.decrypt("", 399)) && map.get(IntKeyXorDecoder.decrypt("", 6)) != null){
                        // Objects.requireNonNull throws NullPointerException if the entry actually
                        // read is null, and saveDetails does not catch it. The value is stored as
                        // its toString text.
                        initialValues.put(IntKeyXorDecoder.decrypt("", 68), Objects.requireNonNull(map.get(IntKeyXorDecoder.decrypt("", 184))).toString());
                    }
                    if(map.containsKey(IntKeyXorDecoder.decrypt("", 99)) && map.get(IntKeyXorDecoder.decrypt("", 114)) != null){
                        initialValues.put(IntKeyXorDecoder.decrypt("", 1617), Objects.requireNonNull(map.get(IntKeyXorDecoder.decrypt("", 108))).toString());
                    }
                    if(map.containsKey(IntKeyXorDecoder.decrypt("", 1147)) && map.get(IntKeyXorDecoder.decrypt("", 133)) != null){
                        initialValues.put(IntKeyXorDecoder.decrypt("", 186), Objects.requireNonNull(map.get(IntKeyXorDecoder.decrypt("", -54))).toString());
                    }
                    if(map.containsKey(IntKeyXorDecoder.decrypt("", 67)) && map.get(IntKeyXorDecoder.decrypt("", 5)) != null){
                        initialValues.put(IntKeyXorDecoder.decrypt("", -10), Objects.requireNonNull(map.get(IntKeyXorDecoder.decrypt("", 9))).toString());
                    }
                    if(map.containsKey(IntKeyXorDecoder.decrypt("", 56)) && map.get(IntKeyXorDecoder.decrypt("", 11)) != null){
                        initialValues.put(IntKeyXorDecoder.decrypt("", 3), Objects.requireNonNull(map.get(IntKeyXorDecoder.decrypt("", 3))).toString());
                    }


                    // Current epoch milliseconds are taken per record. Records from one response
                    // can therefore differ by a few milliseconds.
                    initialValues.put(IntKeyXorDecoder.decrypt("", 3), Long.valueOf(new Date().getTime()));
                    // Attribute rows need both the attribute entry and a non-null transactionId.
                    // buildValueList stamps each of them with the credentials and that id.
                    if(map.get(IntKeyXorDecoder.decrypt("", 32)) != null && transactionId != null) {
                        attributesList.addAll(buildValueList(map.get(IntKeyXorDecoder.decrypt("", 2655)), uniqueSubscriberCredentials, transactionId));
                    }
                    // The boolean is stored as the text "true" or "false", not as a number.
                    boolean mappingTableExists = TabEntry.matches(localPurchaseTable, map.get(IntKeyXorDecoder.decrypt("", 93)));
                    initialValues.put(IntKeyXorDecoder.decrypt("", 6), String.valueOf(mappingTableExists));
                    // The row is added to the list before the shipping and billing fields below
                    // are set. Those fields still land in it, because the list holds the same
                    // ContentValues object and the insert happens after the loop.
                    transactions.add(initialValues);
                    // Attachment rows are built from the nested list. They carry the credentials
                    // but not the transaction id.
                    if(map.get(IntKeyXorDecoder.decrypt("", 3)) != null) {
                        attachmentsList.addAll(buildValueListFromMaps(context, uniqueSubscriberCredentials, map.get(IntKeyXorDecoder.decrypt("", 6))));
                    }
                    // An enrichment row is added only when the key is present, the entry is
                    // non-null, transactionId is non-null, the object read is non-null and
                    // EnrichmentDataOperation returns non-null values.
                    if(map.containsKey(IntKeyXorDecoder.decrypt("", 6)) && map.get(IntKeyXorDecoder.decrypt("", 899)) != null) {
                        if (transactionId != null) {
                            Object enrichmentDataObject = map.get(IntKeyXorDecoder.decrypt("", 195));
                            if (enrichmentDataObject != null) {
                                ContentValues enrichmentDataValues = EnrichmentDataOperation.buildContentValues(context, uniqueSubscriberCredentials, transactionId, enrichmentDataObject);
                                if (enrichmentDataValues != null) {
                                    enrichmentDataList.add(enrichmentDataValues);
                                }
                            }
                        }
                    }
                    // The nested entry must be a Map or the cast throws. Each of its fields is
                    // copied with the same presence-and-non-null test, and requireNonNull guards
                    // the value actually read.
                    if(map.containsKey(IntKeyXorDecoder.decrypt("", 5)) && map.get(IntKeyXorDecoder.decrypt("", 90)) != null) {
                        Map shippingBillingMap = (Map) map.get(IntKeyXorDecoder.decrypt("", 3));
                        if(shippingBillingMap.containsKey(IntKeyXorDecoder.decrypt("", 104)) && shippingBillingMap.get(IntKeyXorDecoder.decrypt("", 6)) != null){
                            initialValues.put(IntKeyXorDecoder.decrypt("", 943), Objects.requireNonNull(shippingBillingMap.get(IntKeyXorDecoder.decrypt("", 1457))).toString());
                        }
                        if(shippingBillingMap.containsKey(IntKeyXorDecoder.decrypt("", -15)) && shippingBillingMap.get(IntKeyXorDecoder.decrypt("", 81)) != null){
                            initialValues.put(IntKeyXorDecoder.decrypt("", 3), Objects.requireNonNull(shippingBillingMap.get(IntKeyXorDecoder.decrypt("", 1681))).toString());
                        }
                        if(shippingBillingMap.containsKey(IntKeyXorDecoder.decrypt("", 799)) && shippingBillingMap.get(IntKeyXorDecoder.decrypt("", -127)) != null){
                            initialValues.put(IntKeyXorDecoder.decrypt("", 5), Objects.requireNonNull(shippingBillingMap.get(IntKeyXorDecoder.decrypt("", 23))).toString());
                        }
                        if(shippingBillingMap.containsKey(IntKeyXorDecoder.decrypt("", 29)) && shippingBillingMap.get(IntKeyXorDecoder.decrypt("", 3)) != null){
                            initialValues.put(IntKeyXorDecoder.decrypt("", 2), Objects.requireNonNull(shippingBillingMap.get(IntKeyXorDecoder.decrypt("", 198))).toString());
                        }
                        if(shippingBillingMap.containsKey(IntKeyXorDecoder.decrypt("", 183)) && shippingBillingMap.get(IntKeyXorDecoder.decrypt("", 6)) != null){
                            initialValues.put(IntKeyXorDecoder.decrypt("", 4), Objects.requireNonNull(shippingBillingMap.get(IntKeyXorDecoder.decrypt("", -15))).toString());
                        }
                        if(shippingBillingMap.containsKey(IntKeyXorDecoder.decrypt("", 5)) && shippingBillingMap.get(IntKeyXorDecoder.decrypt("", -26)) != null){
                            initialValues.put(IntKeyXorDecoder.decrypt("", 28), Objects.requireNonNull(shippingBillingMap.get(IntKeyXorDecoder.decrypt("", 2145))).toString());
                        }
                        if(shippingBillingMap.containsKey(IntKeyXorDecoder.decrypt("", 5)) && shippingBillingMap.get(IntKeyXorDecoder.decrypt("", 6)) != null){
                            initialValues.put(IntKeyXorDecoder.decrypt("", 285), Objects.requireNonNull(shippingBillingMap.get(IntKeyXorDecoder.decrypt("", 66))).toString());
                        }
                    }


                }
                // Inserts run in a fixed order: attachments, attributes, enrichment, details, then
                // transactions. Each array is sized to its list, so toArray fills it without
                // allocating a new one.
                if(!attachmentsList.isEmpty()){
                    ContentValues[] valuesArray = new ContentValues[attachmentsList.size()];
                    ContentResolver attachContentResolver = context.getContentResolver();
                    attachContentResolver.bulkInsert(AttachmentsProvider.CONTENT_URI, attachmentsList.toArray(valuesArray));
                }
                if(!attributesList.isEmpty()){
                    ContentValues[] valuesArray = new ContentValues[attributesList.size()];
                    ContentResolver valuesContentResolver = context.getContentResolver();
                    valuesContentResolver.bulkInsert(TransactionAttributeProvider.CONTENT_URI,attributesList.toArray(valuesArray));
                }
                if(!enrichmentDataList.isEmpty()){
                    ContentValues[] valuesArray = new ContentValues[enrichmentDataList.size()];
                    ContentResolver enrichmentDataContentResolver = context.getContentResolver();
                    // Enrichment rows go to the provider's base URI with one extra decoded path
                    // segment appended, not to CONTENT_URI itself.
                    Uri.Builder enrichmentDataUri = EnrichmentDataProvider.CONTENT_URI.buildUpon();
                    enrichmentDataUri = enrichmentDataUri.appendPath(IntKeyXorDecoder.decrypt("", 385));
                    enrichmentDataContentResolver.bulkInsert(enrichmentDataUri.build(), enrichmentDataList.toArray(valuesArray));
                }
                // details is only filled when permissions is non-empty, and the same test is
                // repeated before writing. The rows go to the provider URI with one extra path
                // segment.
                if(!TextUtils.isEmpty(permissions) && !details.isEmpty()){
                    ContentValues[] valuesArray = new ContentValues[details.size()];
                    ContentResolver transactionDetailsMapContentResolver = context.getContentResolver();
                    Uri.Builder transactionDetailsMapUri = TransactionDetailDataProvider.CONTENT_URI.buildUpon();
                    transactionDetailsMapUri = transactionDetailsMapUri.appendPath(IntKeyXorDecoder.decrypt("", 8));
                    transactionDetailsMapContentResolver.bulkInsert(transactionDetailsMapUri.build(), details.toArray(valuesArray));
                }
                // Transaction rows are written last, after their attachment, attribute, enrichment
                // and detail rows.
                if(!transactions.isEmpty()) {
                    ContentValues[] valuesArray = new ContentValues[transactions.size()];
                    ContentResolver transactionContentResolver = context.getContentResolver();
                    transactionContentResolver.bulkInsert(TransactionsProvider.CONTENT_URI, transactions.toArray(valuesArray));
                }
            }
        }
    }

    /**
     * obj must be a List of Maps or the casts throw. A null or empty list returns an empty list,
     * never null. port receives the subscriber credentials and value receives the transaction id;
     * value's column is left out when it is null. Each entry is checked for non-null before being
     * copied with a_2.d.
     */
    private List<ContentValues> buildValueList(Object obj, String port, String value){
        List collectionObjects = (List) obj;
        List<ContentValues> values = new ArrayList<>();
        if(collectionObjects != null && !collectionObjects.isEmpty()) {
            for(Object mapObject : collectionObjects){
                Map map = (Map) mapObject;
                ContentValues vals = new ContentValues();
                vals.put(XorStringDecoder.decrypt(6, ""), port);
                if(value != null) {
                    vals.put(XorStringDecoder.decrypt(33, ""), value);
                }

                if(map.get(XorStringDecoder.decrypt(116, "")) != null) {
                    a_2.d(3, "", map, vals, XorStringDecoder.decrypt(3599, ""));
                }
                if(map.get(XorStringDecoder.decrypt(533, "")) != null) {
                    a_2.d(2109, "", map, vals, XorStringDecoder.decrypt(-52, ""));
                }

                values.add(vals);
            }
        }
        return values;
    }

    /**
     * Builds one ContentValues per map in the list via mapToValues. Null or empty input gives an
     * empty list, and each element must be a Map.
     */
    private List<ContentValues> buildValueListFromMaps(Context context, String port, Object obj){
        List collectionObjects = (List) obj;
        List<ContentValues> values = new ArrayList<>();
        if(collectionObjects != null && !collectionObjects.isEmpty()) {
            for(Object mapObject : collectionObjects){
                Map map = (Map) mapObject;
                ContentValues valuesMap = mapToValues(map, port, context);
                values.add(valuesMap);
            }
        }
        return values;
    }

    /**
     * port is written into every row. Each of the remaining source entries is passed to a_2.d only
     * when it is non-null, so absent fields add no key.
     */
    private ContentValues mapToValues(Map<String, Object> map, String port, Context mContext){
        ContentValues values = new ContentValues();
        values.put(XorStringDecoder.decrypt(130, ""), port);

        if(map.get(XorStringDecoder.decrypt(153, "")) != null) {
            a_2.d(5, "", map, values, XorStringDecoder.decrypt(4, ""));
        }
        if(map.get(XorStringDecoder.decrypt(1189, "")) != null) {
            a_2.d(3, "", map, values, XorStringDecoder.decrypt(4, ""));
        }
        if(map.get(XorStringDecoder.decrypt(1007, "")) != null) {
            a_2.d(-96, "", map, values, XorStringDecoder.decrypt(2209, ""));
        }
        if(map.get(XorStringDecoder.decrypt(29, "")) != null) {
            a_2.d(-41, "", map, values, XorStringDecoder.decrypt(148, ""));
        }
        if(map.get(XorStringDecoder.decrypt(-45, "")) != null) {
            a_2.d(1197, "", map, values, XorStringDecoder.decrypt(3, ""));
        }

        return values;
    }

    /**
     * Builds one detail row from the id, credentials and JSON text. transactionId may be null
     * here, since saveDetails passes it unchecked, and ContentValues then stores a null value for
     * that column.
     */
    private ContentValues buildValues(String transactionId, String port, String detailMap) {
        ContentValues values = new ContentValues();
        values.put(XorStringDecoder.decrypt(57, ""), transactionId);
        values.put(XorStringDecoder.decrypt(171, ""), port);
        values.put(XorStringDecoder.decrypt(17, ""), detailMap);
        return values;
    }

    /**
     * Queries the transactions provider for a single column, filtered by a selection with one
     * empty-string argument. Column 0 of each cursor row is collected. A null cursor yields an
     * empty list, and an open cursor is closed after reading. The method is static, so callers
     * need only a Context.
     */
    public static List<String> queryTransactionIds(Context mContext){
        Cursor c;
        ContentResolver resolver;
        String[] projection = new String[1];
        projection[0] = XorStringDecoder.decrypt(4, "");
        String selection = XorStringDecoder.decrypt(5, "");
        String[] selectionArgs = new String[1];
        selectionArgs[0] = "";
        List<String> transactionIdList = new ArrayList<>();
        resolver = mContext.getContentResolver();
        c = resolver.query(TransactionsProvider.CONTENT_URI, projection, selection, selectionArgs,
                null);
        if(c != null){
            while(c.moveToNext()){
                transactionIdList.add(c.getString(0));
            }
            if(!c.isClosed()){
                c.close();
            }
        }
        return transactionIdList;
    }
}
