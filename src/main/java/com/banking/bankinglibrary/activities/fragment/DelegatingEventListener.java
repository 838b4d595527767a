/*
 * Each callback casts the one wrapped target to the type it needs: AccountManagement for the next
 * landing page, AccountsFragment for a TIN choice, IFSActivityController for error actions and
 * Context for an unauthorized sign-out. A callback whose target is of another type throws
 * ClassCastException. An instance therefore only serves the callbacks that match what it wraps.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.components.errorhandler.ErrorDialogFragment;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.TinChoiceBottomSheetDialogFragment;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;
import com.banking.bankinglibrary.utils.Utils;
import com.beltera.mcs.utils.landingpagedecider.LandingPageDecider;
import com.beltera.mcs.views.AccountManagement;
import com.obvora.external.pulsate.listener.IPulsateUserUnauthorizedListener;
import app.banking.helpers.PrefsStore;
import events.AppSession;
import tracking.AnalyticsTracker;

import java.util.Date;

/**
 * A single listener class that forwards each callback to the object it wraps.
 */
public final class DelegatingEventListener
    implements
    TinChoiceBottomSheetDialogFragment.TinChoiceListener,
    ErrorDialogFragment.ErrorActionListener,
    IPulsateUserUnauthorizedListener,
    LandingPageDecider.LandingPageListener
{
    public final Object target;

    public DelegatingEventListener(Object target)
    {
        this.target = target;
    }

    @Override public final void onNextPage(LandingPageDecider.NextPage nextPage, boolean cacheable)
    {
        ((AccountManagement) target).openNextPage(nextPage, cacheable);
    }

    /**
     * When the TIN accounts are loaded and one with the same product user GUID is found, the
     * session's own instance is selected. Otherwise the session is asked to fetch it by GUID. Both
     * paths then update the tracked user, set the updateAcc flag, and reload and refresh the
     * fragment.
     */
    @Override public final void onTinSelected(TINAccount selectedTinAccount)
    {
        AccountsFragment fragment = (AccountsFragment) target;
        AppSession session = AppSession.getInstance();
        String productUserGuid = selectedTinAccount.getProductUserGuid();
        TINAccount tinAccountByGuid;
        // Because of short-circuit evaluation, the GUID lookup runs only when tinAccountsLoaded is
        // true.
        if (session.tinAccountsLoaded
                && (tinAccountByGuid = session.tinAccounts.getTINAccountByGuid(productUserGuid)) != null)
        {
            session.tinAccounts.setSelectedTINAccount(tinAccountByGuid);
        }
        else
        {
            session.requestTinAccount(productUserGuid);
        }
        AnalyticsTracker.setCurrentUser(AppSession.getInstance().currentUser);
        PrefsStore.putBoolean("updateAcc", true);
        fragment.reloadAccounts();
        fragment.refreshView();
    }

    @Override public final void onErrorAction(ErrorStatus.Action action)
    {
        // The assignment to Activity only compiles if IFSActivityController is an Activity type.
        // BACK and DISMISS finish it; other actions are ignored.
        Activity activity = (IFSActivityController) target;
        if (ErrorStatus.Action.BACK == action || ErrorStatus.Action.DISMISS == action)
        {
            activity.finish();
        }
    }

    @Override public final void onUnauthorizedAction()
    {
        Context context = (Context) target;
        Intent intent = new Intent(context, LoginActivity.class);
        Date date = new Date();
        // The session is cleared and the current time in milliseconds is stored under
        // LAST_UNATHORIZED_NOTIFICATION_KEY before the login screen opens.
        Utils.clearSession();
        PrefsStore.putLong(date.getTime(), "LAST_UNATHORIZED_NOTIFICATION_KEY");
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
