/*
 * Wraps one untyped target and implements five callback interfaces; each method casts the target
 * to the single type it expects and forwards the event there. Only the method whose cast fits the
 * target's real type can be called, since a non-null target of another type throws
 * ClassCastException. The target is the only state, and the methods share nothing else.
 */
package com.banking.bankinglibrary.activities;

import android.database.Cursor;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.CheckDepositFragment;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.TinChoiceBottomSheetDialogFragment;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountsDataContainer;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.RDCRegistrationInfoObj;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.beltera.mcs.spendinsights.database.LocationClusterTask;
import com.beltera.mcs.spendinsights.model.LocationCluster;
import com.beltera.mcs.spendinsights.view.MySpendActivity;
import com.obvora.internal.data.room.logs.PulsateLogsRepo;

import events.AppSession;

/**
 * Simple adapter used to forward lambda method calls to target objects
 */
public final class ActivityCallbackAdapter implements TinChoiceBottomSheetDialogFragment.TinChoiceListener,
        java.util.function.Function<Object, Object>, LocationClusterTask.LocationClusterListener, com.beltera.mcs.interfaces.DualBooleanListener,
        io.reactivex.rxjava3.functions.Action {

    /** Target for listener */
    public final Object target;

    /**
     * Constructor
     *
     * @param target Target for adapter listener
     */
    public ActivityCallbackAdapter(Object target) {
        // The target is stored as given; its type is checked only by the cast inside whichever
        // callback runs.
        this.target = target;
    }

    /** {@inheritDoc} */
    @Override
    public void onClusterReady(LocationCluster cluster) {
        // Passes the cluster unchanged to MySpendActivity.handleLoadedCluster.
        MySpendActivity.handleLoadedCluster((MySpendActivity)target, cluster);
    }

    /** {@inheritDoc} */
    @Override
    public void onPairChanged(boolean locationChanged, boolean userChanged) {
        // Both flags are passed in the same order to the static onTokenStateChanged, with the
        // target as the fragment.
        com.beltera.mcs.views.fragment.CardDetailFragment.onTokenStateChanged((com.beltera.mcs.views.fragment.CardDetailFragment) target,
                locationChanged, userChanged);
    }

    /** {@inheritDoc} */
    @Override
    public Object apply(Object o) {
        // The target is treated as the event store and the argument as a cursor; the method always
        // returns null once the loop ends.
        com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore store = (com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore) target;
        Cursor cursor = (Cursor) o;
        // Each row holds a dropped event count and its log source
        while (cursor.moveToNext()) {
            // Column 0 is read as the count and column 1 as the log source, so the query's column
            // order must match.
            int count = cursor.getInt(0);
            String logSource = cursor.getString(1);
            // Every row is recorded with the MESSAGE_TOO_OLD reason, starting from the cursor's
            // current position.
            store.recordLogEventDropped(count, LogEventDropped.Reason.MESSAGE_TOO_OLD, logSource);
        }
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public void onTinSelected(TINAccount tinAccount) {
        // Stores the chosen TIN account in the shared session, refreshes the title bar, then
        // restarts RDC registration in each CheckDepositFragment already attached.
        DepositCheckActivity activity = (DepositCheckActivity) target;
        AppSession.getInstance().tinAccountsDataContainer.setSelectedTINAccountForRDC(tinAccount);
        AppSession dataManager = AppSession.getInstance();
        // The title bar is rebound only when TIN accounts are enabled and the container exists,
        // showing the indexed selection read back from that container.
        if (dataManager.tinAccountsEnabled) {
            TINAccountsDataContainer container = dataManager.tinAccountsDataContainer;
            if (container != null) {
                activity.tinTitleBar.bind(container.getSelectedTINAccountForRDCIndexed());
            }
        }
        // Fragments of other types are skipped; with no CheckDepositFragment attached, only the
        // session and title bar change.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CheckDepositFragment) {
                activity.showFragment((BaseBankingFragment) fragment, R.id.deposit_fragment_id);
                CheckDepositFragment depositFragment = (CheckDepositFragment) fragment;
                // The form, amount and submit views are hidden before the registration request is
                // sent.
                depositFragment.depositFormView.setVisibility(View.GONE);
                depositFragment.depositAmountView.setVisibility(View.GONE);
                depositFragment.depositSubmitView.setVisibility(View.GONE);
                BaseInfoObj infoObj = new RDCRegistrationInfoObj();
                // currentRequestType is static, so it is shared by all CheckDepositFragment
                // instances; it is set to the registration type before that same object is sent.
                CheckDepositFragment.currentRequestType = infoObj.getRequestType();
                depositFragment.sendRequest(infoObj);
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void run() {
        // Forwards to the repository's geofence log deletion with target cast to that type.
        ((PulsateLogsRepo) target).deletePulsateGeofenceLogs().subscribe();
    }
}
