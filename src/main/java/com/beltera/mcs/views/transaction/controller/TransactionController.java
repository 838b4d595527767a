package com.beltera.mcs.views.transaction.controller;

import android.content.Context;

import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.utils.OnDotAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The requests that a transaction's details screen sends about the transaction, such as the
 * user's answer whether the merchant's place is right: a task builds the request off the main
 * thread and hands it to the screen, which sends it and, once it is taken, reloads the details.
 */
public class TransactionController {

    /** The details screen that sends the requests and shows their outcome. */
    public interface ActionListener {
        /** Sends the built request to the card server. */
        void submitRequest(JSONObject request);

        /** Shows or hides the question that the request answers. */
        void setSummaryVisible(boolean visible);

        /** Shows the transaction's details again. */
        void refreshDetails(boolean animate);
    }

    private final OndotTransaction transaction;
    private final ActionListener listener;
    private String type;

    public TransactionController(OndotTransaction transaction, ActionListener listener) {
        this.transaction = transaction;
        this.listener = listener;
    }

    /** The kind of the next request. */
    public TransactionController withType(String type) {
        this.type = type;
        return this;
    }

    /** A task that builds the request with the given answer and hands it to the screen. */
    public OnDotAsyncTask<Context, Void, JSONObject> createTask(final String value) {
        return new OnDotAsyncTask<Context, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(Context... contexts) {
                return buildRequest(value);
            }

            @Override
            protected void onPostExecute(JSONObject request) {
                if (request != null) {
                    listener.submitRequest(request);
                }
            }
        };
    }

    private JSONObject buildRequest(String value) {
        try {
            JSONObject request = new JSONObject();
            request.put("type", type);
            request.put("value", value);
            request.put("transactionId", transaction.getTransactionId());
            request.put("transactionReferenceId", transaction.getTransactionReferenceId());
            return request;
        } catch (JSONException e) {
            return null;
        }
    }

    /** The request was taken: the question goes away and the details show again. */
    public void reload(Context context) {
        listener.setSummaryVisible(false);
        listener.refreshDetails(false);
    }
}
