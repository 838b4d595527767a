/*
 * Shows fraud-alert transactions and turns the user's choices into a comma-separated string of
 * transaction ids. setValue takes a state model and keeps it as the view's tag. It then builds a
 * new adapter from the fraud-alert entries among the model's possible values. getValue walks the
 * adapter's alerts. When a flagged, unreviewed, unblocked alert exists but none is confirmed, it
 * shows an error dialog and returns null.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.adapters.FraudAlertsAdapter;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ValueWidget;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.views.fraudalert.FraudAlertTransaction;

import java.util.ArrayList;
import java.util.List;

public class FraudAlertsRecyclerView extends RecyclerView implements ValueWidget {

    /**
     * Kept from the constructor for the error dialog and its strings.
     */
    private final Context context;

    public FraudAlertsRecyclerView(Context context) {
        super(context);
        this.context = context;
    }

    public FraudAlertsRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    public FraudAlertsRecyclerView(Context context, AttributeSet attributeSet, int styleRes) {
        super(context, attributeSet, styleRes);
        this.context = context;
    }

    @Override
    public void setValue(Object value) {
        // A null value leaves the current adapter and tag unchanged.
        if (value == null) return;

        StateParameterModel model;
        List<FraudAlertTransaction> fraudAlerts = new ArrayList<>();

        model = (StateParameterModel) value;
        setTag(value);

        if (model.getValidPossibleValues() != null) {
            // Entries of other types are skipped, and null possible values give an empty adapter;
            // a non-list value throws ClassCastException.
            for (Object item : (List<?>) model.getValidPossibleValues()) {
                if (item instanceof FraudAlertTransaction) {
                    fraudAlerts.add((FraudAlertTransaction) item);
                }
            }
        }
         FraudAlertsAdapter adapter = new FraudAlertsAdapter(fraudAlerts);
         setAdapter(adapter);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Object getValue() {
        FraudAlertsAdapter adapter;
        StringBuilder transactionIds;
        // Set when at least one alert that is neither reviewed nor blocked is flagged; it gates
        // both the error dialog and the returned id list.
        boolean hasReviewedItem = false;
        try {
            transactionIds = new StringBuilder();
            adapter = (FraudAlertsAdapter) getAdapter();
            if (adapter != null) {
                List<FraudAlertTransaction> fraudTransactions = adapter.getAlerts();
                for (int i = 0; i < fraudTransactions.size(); i++) {
                    // The flag is set when any unreviewed, unblocked item is flagged.
                    if (!fraudTransactions.get(i).isReviewed() && !fraudTransactions.get(i).isBlocked()) {
                        hasReviewedItem = hasReviewedItem || fraudTransactions.get(i).isFlagged();
                    }
                    // Confirmed alerts add their id and a comma whatever their review state, so
                    // ids 11 and 42 build "11,42,".
                    if (fraudTransactions.get(i).isConfirmed()) {
                        transactionIds.append(fraudTransactions.get(i).getTransactionId());
                        transactionIds.append(",");
                    }
                }
                // Flagged alerts with nothing confirmed show the dialog and yield null.
                if (hasReviewedItem && transactionIds.length() <= 0) {
                    showSelectionError();
                    return null;
                }
            }

            // drop the trailing separator
            if (hasReviewedItem)
                return transactionIds.substring(0, transactionIds.length() - 1);

            // With no flagged, unreviewed, unblocked alert the result is null even if alerts are
            // confirmed; otherwise "11,42," is returned as "11,42".
            return null;
        } catch (Exception e) {
            // Any exception while reading the alerts, such as a different adapter type, also gives
            // null.
            return null;
        }
    }

    /**
     * Shows a dialog titled and worded about selecting at least one transaction, with an OK
     * button; the listener callbacks do nothing.
     */
    public void showSelectionError() {
        OnDotDialogUtils.showDialog(context, new SimpleListenerAdapter() {
            @Override
            public void onStart() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStop() {

            }
        }, context.getString(R.string.app_fraud_alert_transaction_not_selected), context.getString(R.string.app_fraud_alert_select_at_least_one_transaction), null, context.getString(R.string.app_global_ok_text), null);
    }
}
