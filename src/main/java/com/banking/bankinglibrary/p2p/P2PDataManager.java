package com.banking.bankinglibrary.p2p;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.activities.fragment.P2PFragment;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PFIDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PUserDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PUserStatusEnum;
import com.banking.bankinglibrary.services.P2PService;

import events.AppSession;
import listeners.ContactSearchListener;

/**
 * Keeps the pay-people data of the screen: loads it through P2PService, tells the screen's
 * P2PFragment each state the data reaches (handleDataStatus), polls the payments while a payment
 * waits, and drops the data when the screen is left for good.
 */
public final class P2PDataManager implements P2PService.Listener {

    /**
     * The states of the data as P2PFragment handles them; their order is the one it switches on
     * (READY, the data in, is the state that ends the wait and refreshes the tab's pending items,
     * which a payment's detail does by a refresh; a refresh keeps the screen as it is: REFRESHING,
     * and PENDING_REFRESHED once its data is in, start no wait and refresh nothing, so that no
     * refresh starts another).
     */
    public enum P2PDataStatus {
        NONE,
        LOADING_USER,
        LOADING_FI,
        USER_ERROR,
        USER_UNREGISTERED,
        USER_REGISTERED,
        USER_AGREEMENT_NOT_ACCEPTED,
        USER_ON_HOLD,
        LOADING_ACCOUNTS,
        USER_ON_HOLD_MOBILE,
        LOADING_CONTACTS,
        USER_ON_HOLD_WEB,
        USER_RESTRICTED,
        USER_SUSPENDED,
        LOADING_PAYMENTS,
        LOADING_PENDING,
        FI_ERROR,
        RELOADING,
        LOADING_ACTIVITIES,
        ACCOUNTS_ERROR,
        NO_ACCOUNTS,
        LOW_BALANCE,
        REFRESHING,
        PAYMENTS_ERROR,
        PENDING_REFRESHED,
        READY
    }

    /** The payments are read again this often while polling, in milliseconds. */
    private static final long POLL_INTERVAL = 30000L;
    /** A load that fails is tried this many times before the error shows. */
    private static final int MAX_RETRIES = 3;

    public final Context context;
    public final P2PActivity activity;
    public boolean clearOnExit;
    public boolean onHoldInOob;
    public int retryCount;
    public boolean isError;
    public boolean isReload;
    public boolean paused;
    public P2PDataStatus status = P2PDataStatus.NONE;
    /** The saved states of the screens of a request, by request id. */
    public final SparseArray<Bundle> fragmentStates = new SparseArray<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean polling;
    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            if (polling) {
                if (!paused) {
                    startLoad(true);
                }
                handler.postDelayed(this, POLL_INTERVAL);
            }
        }
    };

    public P2PDataManager(Context context, P2PActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    /** Shows the data kept, or loads it when there is none. */
    public final void resume() {
        paused = false;
        if (AppSession.getInstance().getData(P2PUserDataContainer.class.getName()) == null) {
            load(isReload ? P2PDataStatus.RELOADING : P2PDataStatus.LOADING_USER, false);
        } else {
            post(evaluate());
        }
    }

    /** Reads the enrolment and payments again. */
    public final void refresh() {
        AppSession.getInstance().removeData(P2PUserDataContainer.class.getName());
        AppSession.getInstance().removeData(P2PPaymentsDataContainer.class.getName());
        load(P2PDataStatus.REFRESHING, false);
    }

    /**
     * Loads every part of the data from the start; each part replaces the one kept, which the
     * screens showing (such as the payment to a contact just added) read until then.
     */
    public final void reload() {
        retryCount = 0;
        isError = false;
        isReload = true;
        load(P2PDataStatus.RELOADING, false);
    }

    private void load(P2PDataStatus waiting, boolean paymentsOnly) {
        retryCount = 0;
        post(waiting);
        startLoad(paymentsOnly);
    }

    private void startLoad(boolean paymentsOnly) {
        AppSession.getInstance().putData(new P2PService.Session(this));
        Intent intent = new Intent(context, P2PService.class);
        intent.putExtra("p2p_payments_only", paymentsOnly);
        context.startService(intent);
    }

    @Override
    public final void onP2PDataLoaded(boolean success, boolean paymentsOnly) {
        if (!success) {
            isError = true;
            retryCount++;
            if (retryCount < MAX_RETRIES && !paymentsOnly) {
                startLoad(false);
            } else {
                post(paymentsOnly ? P2PDataStatus.PAYMENTS_ERROR : P2PDataStatus.USER_ERROR);
            }
            return;
        }
        isError = false;
        isReload = false;
        retryCount = 0;
        P2PDataStatus loaded = paymentsOnly ? P2PDataStatus.READY : evaluate();
        post(status == P2PDataStatus.REFRESHING && loaded == P2PDataStatus.READY ? P2PDataStatus.PENDING_REFRESHED : loaded);
        // The contacts came with the data (request 1035): the contact search may start.
        P2PFragment fragment = activity.getP2PFragment();
        if (!paymentsOnly && fragment != null && fragment.tabHost != null
                && fragment.getCurrentTabController() instanceof ContactSearchListener) {
            ((ContactSearchListener) fragment.getCurrentTabController()).onRequestCompleted(1035, null);
        }
    }

    /** The state that the kept enrolment leaves the user in. */
    public final P2PDataStatus evaluate() {
        AppSession session = AppSession.getInstance();
        P2PUserDataContainer user = (P2PUserDataContainer) session.getData(P2PUserDataContainer.class.getName());
        if (user == null || user.getStatus() == null) {
            return P2PDataStatus.USER_ERROR;
        }
        if (P2PUserStatusEnum.NOT_REGISTERED == user.getStatus()) {
            return P2PDataStatus.USER_UNREGISTERED;
        }
        // A user on hold who is verifying a payment may finish it.
        if (P2PUserStatusEnum.ON_HOLD == user.getStatus() && !onHoldInOob) {
            return P2PDataStatus.USER_ON_HOLD;
        }
        if (session.getData(P2PFIDataContainer.class.getName()) == null) {
            return P2PDataStatus.FI_ERROR;
        }
        return P2PDataStatus.READY;
    }

    private void post(P2PDataStatus newStatus) {
        status = newStatus;
        P2PFragment fragment = activity.getP2PFragment();
        if (fragment != null && fragment.tabHost != null) {
            fragment.handleDataStatus(newStatus);
        }
    }

    /**
     * Keeps the states of the screens that a request started from, by request id; clearStates
     * drops those kept before.
     */
    public final void setFragmentStates(int[] fragmentIds, Bundle[] states, boolean clearStates) {
        if (clearStates) {
            fragmentStates.clear();
        }
        for (int i = 0; i < fragmentIds.length && i < states.length; i++) {
            fragmentStates.put(fragmentIds[i], states[i]);
            // A payment (1037), its cancel (1041), a new contact (1039), the payment activities
            // (1036) or a held payment after its verification (1053 sends it, 1054 fails it) goes
            // to the service at once.
            if (fragmentIds[i] == 1037 || fragmentIds[i] == 1041 || fragmentIds[i] == 1039 || fragmentIds[i] == 1036
                    || fragmentIds[i] == 1053 || fragmentIds[i] == 1054) {
                startRequest(fragmentIds[i], states[i]);
            }
        }
    }

    private void startRequest(int requestId, Bundle args) {
        AppSession.getInstance().putData(new P2PService.Session(this));
        Intent intent = new Intent(context, P2PService.class);
        intent.putExtra("p2p_request_id", requestId);
        intent.putExtra("p2p_request_args", args);
        context.startService(intent);
    }

    /**
     * Hands the answer to the screen showing (its onDataLoaded, under the request id); a failed
     * request shows the error dialog.
     */
    @Override
    public final void onP2PRequestDone(int requestId, Bundle result) {
        Bundle outcome = new Bundle();
        outcome.putBundle("p2p_key_request_bundle", fragmentStates.get(requestId));
        fragmentStates.remove(requestId);
        P2PFragment fragment = activity.getP2PFragment();
        if (fragment != null) {
            fragment.loadingMessageId = 0;
            fragment.showLoadingMessage();
        }
        // A contact screen hears of its requests with the request it sent.
        if (fragment != null && fragment.tabHost != null && fragment.getCurrentTabController() instanceof ContactSearchListener) {
            ContactSearchListener listener = (ContactSearchListener) fragment.getCurrentTabController();
            if (result == null) {
                listener.onRequestFailed(requestId, outcome);
            } else {
                listener.onRequestCompleted(requestId, outcome);
            }
            return;
        }
        if (result == null) {
            activity.showErrorDialog(null);
            return;
        }
        if (fragment != null && fragment.tabHost != null && fragment.getCurrentTabController() != null) {
            fragment.getCurrentTabController().onDataLoaded(requestId, result);
        }
    }

    /** Reads the payments again every little while, until stopPolling. */
    public final void startPolling() {
        if (!polling) {
            polling = true;
            handler.postDelayed(pollTask, POLL_INTERVAL);
        }
    }

    public final void stopPolling() {
        polling = false;
        handler.removeCallbacks(pollTask);
    }

    public final void saveState(Bundle outState) {
        outState.putInt("p2p_datamanager_retry_count", retryCount);
        outState.putBoolean("p2p_datamanager_is_error", isError);
        outState.putBoolean("p2p_datamanager_is_reload", isReload);
        outState.putBoolean("p2p_datamanager_do_clear_on_exit", clearOnExit);
        outState.putBoolean("p2p_datamanager_on_hold_in_oob", onHoldInOob);
    }

    /** Drops the pay-people data and stops polling, as when the screen is left for good. */
    public final void clearData() {
        stopPolling();
        fragmentStates.clear();
        dropData();
    }

    /** Removes the pay-people data kept in the app session. */
    public static void dropData() {
        AppSession session = AppSession.getInstance();
        session.removeData(P2PUserDataContainer.class.getName());
        session.removeData(P2PFIDataContainer.class.getName());
        session.removeData(P2PPaymentsDataContainer.class.getName());
        session.removeData(P2PContactsDataContainer.class.getName());
        session.removeData(P2PService.SESSION_KEY);
    }
}
