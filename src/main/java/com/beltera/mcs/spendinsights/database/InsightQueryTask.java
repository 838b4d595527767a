/*
 * The constructor takes the cursor and a shared task list. doInBackground walks the cursor while
 * holding its lock, converts each row with readRow, keeps the rows that matchesCategory accepts
 * and sorts the result. Whether the task finishes or is cancelled, it removes itself from the
 * shared list, and only a finished run reaches the listener.
 */
package com.beltera.mcs.spendinsights.database;

import android.content.Context;
import android.database.Cursor;

import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.spendinsights.interfaces.InsightsListener;
import com.beltera.mcs.spendinsights.utils.SpendInsightUtils;
import com.beltera.mcs.utils.OnDotAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the transactions a spend-insights loader returned, off the main thread. Each row becomes
 * an OndotTransaction (columns are matched to its properties by name); with a category set, only
 * transactions of that merchant type are kept, newest first. The listener gets the list with the
 * loader id as request code and the tab index as response code; the task then leaves the shared
 * task list.
 */
public class InsightQueryTask extends OnDotAsyncTask<Context, Integer, Object> {

    /**
     * Unknown properties are ignored, so a column with no matching OndotTransaction property does
     * not make a row's conversion fail.
     */
    private static final com.fasterxml.jackson.databind.ObjectMapper MAPPER =
            new com.fasterxml.jackson.databind.ObjectMapper().disable(
                    com.fasterxml.jackson.databind.DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

    private final int loaderId;
    private final InsightsListener listener;
    private final Cursor cursor;
    private final int tabIndex;
    private final String category;
    private final List<InsightQueryTask> tasks;

    public InsightQueryTask(int loaderId, InsightsListener listener, Cursor cursor, int tabIndex,
                            String category, List<InsightQueryTask> tasks) {
        this.loaderId = loaderId;
        this.listener = listener;
        this.cursor = cursor;
        this.tabIndex = tabIndex;
        this.category = category;
        this.tasks = tasks;
    }

    @Override
    protected Object doInBackground(Context... params) {
        List<OndotTransaction> transactions = new ArrayList<>();
        // A null or closed cursor yields an empty list, which onPostExecute still passes to the
        // listener.
        if (cursor == null || cursor.isClosed()) {
            return transactions;
        }
        // Holding the cursor's lock keeps any other code that synchronizes on the same cursor from
        // moving it during the walk.
        synchronized (cursor) {
            if (!cursor.moveToFirst()) {
                return transactions;
            }
            do {
                // Cancelling stops the walk early, but the rows read so far are still sorted and
                // returned.
                if (isCancelled()) {
                    break;
                }
                OndotTransaction transaction = readRow(cursor);
                if (transaction != null && matchesCategory(transaction)) {
                    transactions.add(transaction);
                }
            } while (cursor.moveToNext());
        }
        SpendInsightUtils.sortTransactionsByDateDesc(transactions);
        return transactions;
    }

    private boolean matchesCategory(OndotTransaction transaction) {
        // A null or empty category keeps every row. Otherwise the match ignores case, so "Dining"
        // matches "dining", and a transaction with a null merchant type never matches.
        if (category == null || category.isEmpty()) {
            return true;
        }
        return category.equalsIgnoreCase(transaction.getMerchantType());
    }

    private static OndotTransaction readRow(Cursor cursor) {
        Map<String, Object> row = new HashMap<>();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            // Null and blob columns are left out of the map, so conversion does not set their
            // properties.
            switch (cursor.getType(i)) {
                case Cursor.FIELD_TYPE_INTEGER:
                    row.put(cursor.getColumnName(i), cursor.getLong(i));
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    row.put(cursor.getColumnName(i), cursor.getDouble(i));
                    break;
                case Cursor.FIELD_TYPE_STRING:
                    row.put(cursor.getColumnName(i), cursor.getString(i));
                    break;
                default:
                    break;
            }
        }
        try {
            // If Jackson cannot convert a row, it becomes null and the loop skips it, so one bad
            // row does not end the whole read.
            return MAPPER.convertValue(row, OndotTransaction.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (tasks != null) {
            // The task is taken off the shared list before the listener is told, and onCancelled
            // does the same, so the list keeps no finished task.
            tasks.remove(this);
        }
        if (listener != null) {
            // The category fills the listener's message argument.
            listener.onInsightsLoaded(loaderId, result, tabIndex, category);
        }
    }

    @Override
    protected void onCancelled() {
        if (tasks != null) {
            tasks.remove(this);
        }
    }
}
