/*
 * Turns a parameter's list of possible values into a vertical list of fraud-alert rows: each
 * ValueItem is copied into a FraudAlertTransaction, the list goes into a FraudAlertsAdapter with
 * stable ids, and that adapter is attached to the recycler view. No values means no view is
 * returned.
 */
package com.beltera.mcs.dynamicworkflow.views.creator;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.dynamicworkflow.data.model.parameterValues.ValueItem;
import com.beltera.mcs.dynamicworkflow.views.adapters.FraudAlertsAdapter;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.recyclerview.FraudAlertsRecyclerView;
import com.beltera.mcs.utils.DateUtils;
import com.beltera.mcs.views.fraudalert.FraudAlertTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Creator class for Fraud Alerts Recycler View
 */

public class FraudAlertsRecyclerViewCreator extends ViewCreator<FraudAlertsRecyclerView, StateParameterModel> {
    private final Context context;

    public FraudAlertsRecyclerViewCreator(Context ctx){
        this.context = ctx;
    }

    public FraudAlertsRecyclerView create(StateParameterModel spm){
        FraudAlertsRecyclerView transactionsRecyclerView = new FraudAlertsRecyclerView(context);
        transactionsRecyclerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        transactionsRecyclerView.setTag(spm);

        List<FraudAlertTransaction> transactionsList = new ArrayList<>();

        List<ValueItem> valueItems = new ArrayList<>();
        if (spm.getValidPossibleValues() != null) {
            valueItems = spm.getValidPossibleValues();
        }

        // A null list leaves valueItems as the empty list, so null and empty input both return
        // null and the tagged view is dropped.
        if(valueItems == null || valueItems.isEmpty()) {
            return null;
        }

        for (int i=0; i< valueItems.size(); i++) {
            FraudAlertTransaction fraudAlert = new FraudAlertTransaction();

            fraudAlert.setTransactionId(valueItems.get(i).getKey());
            fraudAlert.setDate(valueItems.get(i).getDisplayLabel());
            fraudAlert.setCurrency(valueItems.get(i).getSubTitle());
            fraudAlert.setMerchantName(valueItems.get(i).getValue());
            fraudAlert.setTimestamp(valueItems.get(i).getMinValue());
            // The raw minValue is stored as the timestamp and also parsed to a long for a
            // localized date string; Long.parseLong throws NumberFormatException on non-numeric
            // text.
            fraudAlert.setLocation(DateUtils.formatDateLocalized(context, Long.parseLong(valueItems.get(i).getMinValue()), IntKeyXorDecoder.decryptStringWithKey(5, "HKJ(mn',twvi"),  true));
            fraudAlert.setDescription(valueItems.get(i).getOptionalValue());
            fraudAlert.setDismissed(valueItems.get(i).isSelected());
            fraudAlert.setAccountNumber(valueItems.get(i).getInputError());
            fraudAlert.setAlertType(valueItems.get(i).getInputType());
            fraudAlert.setStatus(valueItems.get(i).getSymbol());
            // Every alert shares one flagged value, the parameter's optional flag.
            fraudAlert.setFlagged(spm.isOptionalField());

            transactionsList.add(fraudAlert);
        }

        FraudAlertsAdapter transactionsAdapter = new FraudAlertsAdapter(transactionsList);
        // Must come before setAdapter, because the adapter throws if this changes while observers
        // are registered.
        transactionsAdapter.setHasStableIds(true);
        // CustomLinearLayoutManager is an inner class, so an outer CustomRecyclerViewCreator
        // instance is needed to build it; orientation is vertical and not reversed.
        transactionsRecyclerView.setLayoutManager(new CustomRecyclerViewCreator(context).new CustomLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // A null animator disables add, remove and change animations.
        transactionsRecyclerView.setItemAnimator(null);
        transactionsRecyclerView.setAdapter(transactionsAdapter);

        return transactionsRecyclerView;
    }
}
