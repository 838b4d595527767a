package com.banking.bankinglibrary.controller;

import android.content.Intent;
import android.os.Bundle;

import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PFIDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PUserDataContainer;
import com.banking.bankinglibrary.p2p.P2POOBNotificationEnum;

import events.AppSession;

public abstract class P2PBaseActivity extends BaseBankingFragment {

    final public P2PContactsDataContainer getContactsContainer() {
        return (P2PContactsDataContainer) AppSession.getSession().getContainer(P2PContactsDataContainer.class.getName());
    }

    final public P2PFIDataContainer getFiContainer() {
        return (P2PFIDataContainer) AppSession.getSession().getContainer(P2PFIDataContainer.class.getName());
    }

    public void onDataLoaded(int type, Bundle bundle) {}
    public void onDataRefresh(int type, Bundle bundle) {}
    public boolean handleIntent(Intent intent) { return false; }
    public boolean handleOobNotification(P2POOBNotificationEnum oobNotificationType, Intent intent) { return false; }
    /** Handles a failed out-of-band verification (no destinations, service error) as the intent it came with; false when not handled. */
    public boolean handleOOBError(Intent intent) { return handleIntent(intent); }
    public void refreshPending() {}
    /** Whether the user may leave this screen for another tab now. */
    public boolean canNavigate() { return true; }
    /** Told that its tab was left. */
    public void onTabDeselected() {}
    /** Told that its tab shows again. */
    public void onTabVisible() {}
    /** Told that the tab shows another fragment in its place; isBackward when going back. */
    public void onFragmentReplaced(boolean isBackward) {}
    public void setBusy(boolean busy) {}
    /**
     * Shows the pay-people loading state: the hosting pay-people screen waits while a request of
     * its data runs (and stops waiting when none does).
     */
    public void showProgress(int messageIndex) {
        if (getActivity() instanceof com.banking.bankinglibrary.activities.P2PActivity) {
            com.banking.bankinglibrary.activities.fragment.P2PFragment host =
                    ((com.banking.bankinglibrary.activities.P2PActivity) getActivity()).getP2PFragment();
            if (host != null) {
                host.showLoadingMessage();
            }
        }
    }
    public boolean shouldShowPendingNotice() {
        return false;
    }

    public static P2PPaymentsDataContainer getPaymentsContainer() {
        return (P2PPaymentsDataContainer) AppSession.getSession().getContainer(P2PPaymentsDataContainer.class.getName());
    }

    public static int getTodoCount() {
        int todoCount = 0;
        P2PUserDataContainer userDataContainer = (P2PUserDataContainer) AppSession.getSession().getContainer(P2PUserDataContainer.class.getName());
        if (userDataContainer != null) {
            todoCount = userDataContainer.getTodoCountWithoutOnHold();
        }
        return todoCount;
    }

}
