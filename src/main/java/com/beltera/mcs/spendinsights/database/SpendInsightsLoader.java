/*
 * Loads stored spend insights from two content providers and assembles them into one
 * SpendInsightResponse, which is handed to an InsightsListener. doInBackground calls loadInsights,
 * which calls buildResponse. buildResponse first reads merchant-type rows into a map keyed by
 * monthly insight id, then reads monthly rows, attaching each row's merchant-type list and filing
 * the row either in the aggregated monthly list or under its card. The three collections are
 * instance fields shared by these methods and never cleared, so the merchant pass must run before
 * the monthly pass. onPostExecute sends the result, or null, to the listener along with the
 * request code.
 */
package com.beltera.mcs.spendinsights.database;

import android.content.Context;
import android.database.Cursor;

import com.beltera.mcs.KeyedStringDecryptor;
import com.beltera.mcs.StringDecryptor;
import com.beltera.mcs.spendinsights.interfaces.InsightsListener;
import com.beltera.mcs.spendinsights.model.AggregatedInsights;
import com.beltera.mcs.spendinsights.model.Insights;
import com.beltera.mcs.spendinsights.model.MerchantTypeInsight;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.beltera.mcs.spendinsights.model.PerCardInsight;
import com.beltera.mcs.spendinsights.model.SpendInsightResponse;
import com.beltera.mcs.spendinsights.model.SpendInsightsResponseDataList;
import com.beltera.mcs.utils.OnDotAsyncTask;

import util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Takes Context arguments and produces an Object result, which is either a SpendInsightResponse or
 * null.
 */
public class SpendInsightsLoader extends OnDotAsyncTask<Context, Integer, Object> {

    /**
     * Passed back unchanged to the listener in onPostExecute, together with the loaded result.
     */
    private final int requestCode;
    private final InsightsListener listener;

    /**
     * Monthly rows whose category equals the first category constant in loadMonthlyInsights;
     * buildResponse places this list in the aggregated insights.
     */
    private final List<MonthlyInsight> monthlyInsights = new ArrayList<>();
    /**
     * Per-card groups keyed by the monthly row's perCardId; because this is a HashMap, the order
     * of the per-card list built from its values does not follow row order.
     */
    private final HashMap<Integer, PerCardInsight> perCardInsights = new HashMap<>();
    /**
     * Merchant-type insights grouped by the monthly insight id read from each merchant row;
     * loadMonthlyInsights looks lists up by a monthly row's own insights id.
     */
    private final HashMap<String, List<MerchantTypeInsight>> merchantTypeInsightsByMonthlyId = new HashMap<>();


    public SpendInsightsLoader(int requestCode, InsightsListener listener) {
        this.listener = listener;
        this.requestCode = requestCode;
    }
    
    /**
     * Uses only params[0], so an empty argument array throws ArrayIndexOutOfBoundsException.
     * Returns null when buildResponse throws SpendInsightRetrieveOperation.IOException; any other
     * exception is not caught here.
     */
    public Object loadInsights(Context... params) {
        Context context = params[0];
        SpendInsightResponse response;
        try {
            response = buildResponse(context);
        } catch (SpendInsightRetrieveOperation.IOException e) {
            response = null;
        }

        return response;
    }

    /**
     * Queries every row of the merchant provider, with no selection or sort order, and turns each
     * row into a MerchantTypeInsight with a fresh Insights object. A null cursor returns early and
     * leaves the map unchanged. The cursor is closed only when the loop finishes without an
     * exception, because the catch block is empty.
     */
    private void loadMerchantTypeInsights(Context context) {
        Cursor cursor;
        try {
            cursor = context.getContentResolver().query(
                    Integer.parseInt("") != 0 ? null : MerchantInsightsProvider.contentUri,
                    Integer.parseInt("") != 0 ? null : MerchantInsightsProvider.projection,
                    null,
                    null,
                    null);

            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                MerchantTypeInsight typeInsight = new MerchantTypeInsight();
                if (!(Integer.parseInt("") != 0)) {
                    typeInsight.setInsightsId(cursor.getString(cursor.getColumnIndex(StringDecryptor.decryptString("", -61))));
                }

                if (!(Integer.parseInt("") != 0)) {
                    typeInsight.setTypeCode(cursor.getString(cursor.getColumnIndex(StringDecryptor.decryptString("", 795))));
                }

                if (!(Integer.parseInt("") != 0)) {
                    typeInsight.setInsights(new Insights());
                }

                if (!(Integer.parseInt("") != 0)) {
                    typeInsight.setMonthlyInsightId(cursor.getString(cursor.getColumnIndex(StringDecryptor.decryptString("", 74))));
                }
                Insights insights = null;
                if (!(Integer.parseInt("") != 0)) {
                    insights = typeInsight.getInsights();
                }

                if (!(Integer.parseInt("") != 0)) {
                    insights.setTotalSpend(cursor.getFloat(cursor.getColumnIndex(StringDecryptor.decryptString("", 1647))));
                }

                if (!(Integer.parseInt("") != 0)) {
                    insights = typeInsight.getInsights();
                }

                // Starts at 1 and is then replaced by the value read from the row's
                // transaction-count column.
                int numberOfTransactions = 1;
                if (!(Integer.parseInt("") != 0)) {
                    numberOfTransactions = cursor.getInt(cursor.getColumnIndex(StringDecryptor.decryptString("", 36)));
                }
                // One-element array so that the varargs check in StringUtils.allNonEmpty sees the
                // transaction-id column value; the id list is created only when that value passes
                // the check.
                String[] charSequences = {null};
                if (!(Integer.parseInt("") != 0)) {
                    insights.setNumberOfTransactions(numberOfTransactions);
                    charSequences[0] = cursor.getString(cursor.getColumnIndex(StringDecryptor.decryptString("", 4)));
                }
                if (
                StringUtils.allNonEmpty(
                charSequences)) {
                    if (!(Integer.parseInt("") != 0)) {
                        typeInsight.getInsights().setTransactionIds(new ArrayList<Long>());
                    }

                    String[] spendInsightsTransactionIds = null;
                    if (!(Integer.parseInt("") != 0)) {
                        // Each piece produced by the split is parsed with Long.valueOf, so a piece
                        // that is not numeric throws NumberFormatException inside the loop below.
                        spendInsightsTransactionIds = charSequences[0].split("");
                    }
                    for (String resourceString : spendInsightsTransactionIds) {
                        (!(Integer.parseInt("") != 0) ? typeInsight.getInsights().getTransactionIds() : null).add(Long.valueOf(resourceString));
                    }
                }

                // Appends the insight to the list already stored for its monthly id, or starts a
                // new list. The singletonList is copied into an ArrayList so that later rows can
                // add to it. Duplicate rows are all kept.
                if (!(Integer.parseInt("") != 0) &&  merchantTypeInsightsByMonthlyId.containsKey(typeInsight.getMonthlyInsightId())) {
                    merchantTypeInsightsByMonthlyId.get(typeInsight.getMonthlyInsightId()).add(typeInsight);
                }
                else {
                    merchantTypeInsightsByMonthlyId.put(typeInsight.getMonthlyInsightId(), new ArrayList<>(Collections.singletonList(typeInsight)));
                }
            }

            cursor.close();
        } catch (SpendInsightRetrieveOperation.IOException e) {
        }
    }

    /**
     * Reads every monthly row and turns it into a MonthlyInsight, attaching the merchant-type
     * lists that were loaded earlier. A null cursor returns early. Any exception stops reading,
     * and the cursor is closed afterwards in every case except the early return.
     */
    private void loadMonthlyInsights(Context context) {
        Cursor cursor = context.getContentResolver().query(!(Integer.parseInt("") != 0) ? MonthlyInsightsProvider.contentUri : null,
                !(Integer.parseInt("") != 0) ? MonthlyInsightsProvider.projection : null,
                null, null, null);

        if (cursor == null) {
            return;
        }
        try {
            // Checks isClosed before each moveToNext, so the loop ends either when the cursor is
            // exhausted or when it has been closed.
            while (!cursor.isClosed()) {
                if (!cursor.moveToNext()) {
                    break;
                }
                MonthlyInsight monthlyInsight = new MonthlyInsight();
                if (!(Integer.parseInt("") != 0)) {
                    monthlyInsight.setInsightsId(cursor.getString(cursor.getColumnIndex(KeyedStringDecryptor.decryptStringWithKey(18, ""))));
                }
                if (!(Integer.parseInt("") != 0)) {
                    monthlyInsight.setYear(cursor.getInt(cursor.getColumnIndex(KeyedStringDecryptor.decryptStringWithKey(3245, ""))));
                }
                if (!(Integer.parseInt("") != 0)) {
                    monthlyInsight.setMonthNumber(cursor.getInt(cursor.getColumnIndex(KeyedStringDecryptor.decryptStringWithKey(161, ""))));
                }
                if (!(Integer.parseInt("") != 0)) {
                    monthlyInsight.setMonth(cursor.getString(cursor.getColumnIndex(KeyedStringDecryptor.decryptStringWithKey(5, ""))));
                }

                if (!(Integer.parseInt("") != 0)) {
                    monthlyInsight.setCategory(cursor.getString(cursor.getColumnIndex(KeyedStringDecryptor.decryptStringWithKey(1681, ""))));
                }
                if (!(Integer.parseInt("") != 0)) {
                    monthlyInsight.setPerCardId(cursor.getInt(cursor.getColumnIndex(KeyedStringDecryptor.decryptStringWithKey(-25, ""))));
                }
                if (!(Integer.parseInt("") != 0)) {
                    monthlyInsight.setInsights(new Insights());
                }
                Insights insights = null;
                if (!(Integer.parseInt("") != 0)) {
                    insights = monthlyInsight.getInsights();
                }
                if (!(Integer.parseInt("") != 0)) {
                    insights.setTotalSpend(cursor.getFloat(cursor.getColumnIndex(KeyedStringDecryptor.decryptStringWithKey(5, ""))));
                }
                if (!(Integer.parseInt("") != 0)) {
                    insights = monthlyInsight.getInsights();
                }
                // Defaults to 1 and is then overwritten from the row, in the same way as in
                // loadMerchantTypeInsights.
                int numberOfTransactions = 1;
                if (!(Integer.parseInt("") != 0)) {
                    numberOfTransactions = cursor.getInt(cursor.getColumnIndex(KeyedStringDecryptor.decryptStringWithKey(126, "")));
                }
                String[] txnIds = {null};
                if (!(Integer.parseInt("") != 0)) {
                    insights.setNumberOfTransactions(numberOfTransactions);
                    txnIds[0] = cursor.getString(cursor.getColumnIndex(KeyedStringDecryptor.decryptStringWithKey(147, "")));
                }
                // The transaction-id list is set only when the id string is non-empty; otherwise
                // Insights keeps whatever value it was created with.
                if (
                        StringUtils.allNonEmpty(
                                txnIds)) {
                    if (!(Integer.parseInt("") != 0)) {
                        monthlyInsight.getInsights().setTransactionIds(new ArrayList<Long>());
                    }

                    String[] spendInsightsTransactionIds = null;
                    if (!(Integer.parseInt("") != 0)) {
                        spendInsightsTransactionIds = txnIds[0].split("");
                    }
                    for (String resourceString : spendInsightsTransactionIds) {
                        (Integer.parseInt("") != 0 ? null : monthlyInsight.getInsights().getTransactionIds()).add(Long.valueOf(resourceString));
                    }
                }


                // Gets null when no merchant row named this insights id, and gets the whole shared
                // list when one did. The list itself is passed in, not a copy.
                monthlyInsight.setMerchantTypeInsights(merchantTypeInsightsByMonthlyId.get(monthlyInsight.getInsightsId()));

                // Rows matching the first category go to the aggregated list, rows matching the
                // second are grouped by card, and rows matching neither are dropped. A null
                // category throws NullPointerException, which the catch below turns into the end
                // of reading.
                if (monthlyInsight.getCategory().equals(KeyedStringDecryptor.decryptStringWithKey(
                        Integer.parseInt("") != 0 ? -36 : -56, ""))) {
                    monthlyInsights.add(monthlyInsight);
                } else if (monthlyInsight.getCategory().equals(KeyedStringDecryptor.decryptStringWithKey(
                        Integer.parseInt("") != 0 ? 1 : 159, ""))){
                    // The first row for a card creates a PerCardInsight carrying that card
                    // reference id and a new list; later rows with the same perCardId are appended
                    // to that list.
                    if (!(Integer.parseInt("") != 0) && perCardInsights.containsKey(monthlyInsight.getPerCardId())) {
                        perCardInsights.get(!(Integer.parseInt("") != 0) ? monthlyInsight.getPerCardId() : 0).getMonthlyInsights().add(monthlyInsight);

                    } else {
                        PerCardInsight perCardInsight = new PerCardInsight();
                        if (!(Integer.parseInt("") != 0)) {
                            perCardInsight.setCardReferenceId(monthlyInsight.getPerCardId());
                        }
                        if (!(Integer.parseInt("") != 0)) {
                            perCardInsight.setMonthlyInsights(new ArrayList<MonthlyInsight>());
                        }
                        if (!(Integer.parseInt("") != 0)) {
                            perCardInsight.getMonthlyInsights().add(monthlyInsight);
                        }
                        if (!(Integer.parseInt("") != 0)) {
                            perCardInsights.put(monthlyInsight.getPerCardId(), perCardInsight);
                        }
                    }
                }
            }

        } catch (Exception e) {
            // any failure ends reading; rows read so far are kept
        }
        cursor.close();
    }

    /**
     * Loading order matters: the merchant map must be filled before the monthly rows look it up.
     * The response holds one data-list entry, whose aggregated insights receive the monthly field
     * list itself and whose per-card list is a new ArrayList of the map's values. A second call
     * adds to the same fields, so rows can appear twice.
     */
    private SpendInsightResponse buildResponse(Context context) {
        loadMerchantTypeInsights(context);

        if (!(Integer.parseInt("") != 0)) {
            loadMonthlyInsights(context);
        }
        SpendInsightResponse response = null;
        if (!(Integer.parseInt("") != 0)) {
            response = new SpendInsightResponse();
        }
        SpendInsightsResponseDataList responseDataList = null;
        if (!(Integer.parseInt("") != 0)) {
            responseDataList = new SpendInsightsResponseDataList();
        }
        AggregatedInsights aggregatedInsights = null;
        if (!(Integer.parseInt("") != 0)) {
            aggregatedInsights = new AggregatedInsights();
        }
        if (!(Integer.parseInt("") != 0)) {
            responseDataList.setAggregatedInsights(aggregatedInsights);
        }

        if (!(Integer.parseInt("") != 0)) {
            responseDataList.getAggregatedInsights().setMonthlyInsights(monthlyInsights);
        }
        if (!(Integer.parseInt("") != 0)) {
            responseDataList.setPerCardInsights(new ArrayList<>(perCardInsights.values()));
        }
        if (!(Integer.parseInt("") != 0)) {
            response.setResponseDataList(Collections.singletonList(responseDataList));
        }

        return response;
    }

    /**
     * Delegates to loadInsights with the same arguments, so its result is either the built
     * response or null.
     */
    @Override
    public Object doInBackground(Context... params) {
        return loadInsights(params);
    }

    /**
     * Calls the listener with the request code, the result (possibly null), -1 and null, and only
     * then calls the superclass implementation.
     */
    @Override
    public void onPostExecute(Object response) {
        if (!(Integer.parseInt("") != 0)) {
            listener.onInsightsLoaded(requestCode, response, -1, null);
        }
        super.onPostExecute(response);
    }
}
