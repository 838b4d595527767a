/*
 * Loads the user's quick balance accounts from the server and shows them in a RecyclerView that
 * switches between an edit mode with swipeable rows and a sorted view with enabled accounts first.
 * Load and save results come back through QuickBalanceManager to a SortingCallback that holds the
 * fragment weakly. The fragment registers that callback in onActivityCreated and onResume, drops
 * it in onPause, and on return delivers any result the manager left in pendingBalances or
 * pendingError. loadState, the mode flags and the account list go through onSaveInstanceState, so
 * a recreated fragment carries on from where it was instead of fetching again.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.apigeeconnectionmodule.api.ApigeeConnection;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.adapters.QuickBalanceAccountsAdapter;
import com.banking.bankinglibrary.components.SwipeActionCallback;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.utils.AppConstants;
import com.banking.bankinglibrary.utils.QuickBalanceManager;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.bankinglibrary.utils.QuickBalanceManager.BalanceResultHandler;
import com.banking.bankinglibrary.utils.QuickBalanceManager.PendingBalances;
import com.banking.bankinglibrary.utils.QuickBalanceManager.PendingError;

import app.banking.helpers.PrefsStore;
import config.RequestParams;
import fonts.FontLoader;
import uievents.DisableSortingEvent;

import di.com.commonmodule.datacontainers.WearBalance;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuickBalanceSortingFragment extends BaseBankingFragment  {
    /**
     * Bundle keys for the state written in onSaveInstanceState and read back in onActivityCreated.
     */
    private static final String QB_DATA_CHANGED = "QB_DATA_CHANGED";
    private static final String QB_DATA_EDIT = "QB_DATA_EDIT";
    private static final String QB_DATA_LOAD_STATE = "QB_DATA_LOAD_STATE";
    private static final String QB_DATA = "QB_DATA";
    private static final String QB_WAITING_SAVE = "QB_WAITING_SAVE";
    private static final String QB_SORTING_DISABLED = "QB_SORTING_DISABLED";
    /**
     * STATE_LOADING means a fetch was started and its result not yet handled; STATE_LOADED is also
     * set after a failed start, so no new fetch begins on recreation.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_LOADED = 2;

    /**
     * Created in populateList; attached to the list only in edit mode by showSortingList and
     * detached by sortAccounts.
     */
    public ItemTouchHelper touchHelper;
    public QuickBalanceAccountsAdapter sortingAdapter;

    public int loadState = STATE_NONE;
    public boolean editMode = false;
    /**
     * Marks an order change not yet saved; only a successful save result clears it.
     */
    public boolean dataChanged = false;

    /**
     * True while a save result is awaited; onSaveResult clears it whether the save succeeded or
     * failed.
     */
    public boolean waitingSave = false;
    /**
     * Set when the loaded list is empty; onResume posts DisableSortingEvent again from it, so the
     * event is repeated after recreation.
     */
    public boolean sortingDisabled = false;
    public TextView noAccountsText;
    public View noAccountsLabel;
    public RecyclerView sortingList;

    /** Shows the loading dialog while the accounts load or their order is saved. */
    public final void showProgress() {
        showDialog(PROGRESS_DIALOG);
    }

    /** Closes the loading dialog; with showList the list is shown again. */
    public final void hideProgress(final boolean showList) {
        dismissDialog();
        // sortingList stays null until populateList has run, hence the check.
        if (showList && sortingList != null) {
            sortingList.setVisibility(View.VISIBLE);
        }
    }

    /** Shows the error dialog with the title and the message. */
    public final void showAlert(final int titleId, final String message) {
        setErrorStatusMessage(titleId, message);
        showDialog(ERROR_DIALOG);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Restores state first so the branches below see the loadState from before recreation. The
        // list is rebuilt only if it had loaded, from the Object[] stored in onSaveInstanceState.
        if (savedInstanceState != null) {
            this.loadState = savedInstanceState.getInt(QuickBalanceSortingFragment.QB_DATA_LOAD_STATE, STATE_NONE);
            this.editMode = savedInstanceState.getBoolean(QuickBalanceSortingFragment.QB_DATA_EDIT, false);
            this.dataChanged = savedInstanceState.getBoolean(QuickBalanceSortingFragment.QB_DATA_CHANGED, false);
            this.waitingSave = savedInstanceState.getBoolean(QuickBalanceSortingFragment.QB_WAITING_SAVE, false);
            this.sortingDisabled = savedInstanceState.getBoolean(QuickBalanceSortingFragment.QB_SORTING_DISABLED, false);
            if (STATE_LOADED == this.loadState) {
                final Object[] accountObjects = (Object[]) savedInstanceState.getSerializable(QuickBalanceSortingFragment.QB_DATA);
                final ArrayList<WearBalance> balances = new ArrayList<WearBalance>();
                // A null array, as after a failed load that never made an adapter, becomes an
                // empty list, which populateList shows as no accounts.
                if (accountObjects != null) {
                    for (final Object account : accountObjects) {
                        balances.add((WearBalance) account);
                    }
                }
                populateList(balances);
            }
        }

        if (STATE_LOADED != this.loadState) {
            // Still loading after recreation, so no new request is sent: a result already waiting
            // in pendingBalances is handed to a fresh callback now, otherwise that callback is
            // registered to receive it.
            if(STATE_LOADING == this.loadState) {
                // Deliver a result that arrived while detached, or wait for it
                final QuickBalanceManager qbMgr = QuickBalanceManager.getInstance();
                final SortingCallback callback = new SortingCallback(this);
                final PendingBalances pending = qbMgr.pendingBalances;
                if (pending == null) {
                    qbMgr.balanceCallback = callback;
                } else {
                    callback.onLoadResult(pending.errorType, pending.balances);
                    // Cleared after delivery so the same result is not handled a second time.
                    qbMgr.pendingBalances = null;
                }
            }
            else {
                // First start (STATE_NONE): show progress, mark loading, then start the fetch.
                showProgress();
                this.loadState = STATE_LOADING;
                final QuickBalanceManager qbMgr = QuickBalanceManager.getInstance();
                final FragmentActivity activity = this.getActivity();
                final SortingCallback callback = new SortingCallback(this);
                final ApigeeConnection.ReturnType failure = ApigeeConnection.ReturnType.FAILURE;
                // Drops any result left from an earlier fetch before registering, so it cannot be
                // taken as this fetch's result.
                qbMgr.pendingBalances = null;
                qbMgr.balanceCallback = callback;
                final String serverUrl = QuickBalanceManager.getServerUrl();
                final ApigeeConnection connection = ApigeeConnectionFactory.createConnection(Utils.applicationContext, serverUrl);
                final String appName = Utils.getAppName();
                final String appVersion = Utils.getAppVersion();
                Utils.getAppVersion();
                final RequestParams params = new RequestParams(appName, appVersion);
                final String token = PrefsStore.getString("qb_oauth_token");
                // The URL template gets two arguments, the fiid string and the stored
                // qb_enabled_id, and resolveUrl then completes it.
                final Object[] urlArgs = new Object[2];
                urlArgs[0] = Utils.getString(R.string.fiid);
                urlArgs[1] = PrefsStore.getString("qb_enabled_id");
                final String accountsUrl = Utils.resolveUrl(Utils.formatString(R.string.get_complete_accounts_url, urlArgs));
                final BalanceResultHandler handler = qbMgr.new BalanceResultHandler();
                ApigeeConnection.ReturnType result;
                // A thrown exception is treated like a FAILURE return.
                try {
                    result = connection.fetchAccounts(activity, params, Utils.getDeviceId(), token, accountsUrl,
                            Utils.getString(R.string.fiid), PrefsStore.getString("qb_enabled_id"),
                            Utils.getAppTypeName(AppConstants.AppType.MOBILE), handler, true);
                } catch (Exception e) {
                    e.toString();
                    Utils.logDebug();
                    result = failure;
                }
                // On a failed start the error text is stored and loadState moves to STATE_LOADED,
                // so neither a later resume nor a recreation starts another fetch.
                if (result == failure) {
                    final String message = Utils.getString(R.string.Network_Error);
                    setErrorStatusMessage(R.string.AlertTitle_Sorry, message);
                    this.loadState = STATE_LOADED;
                }
            }
        } else {
            // Already loaded: only a save in progress needs wiring, done the same way as a pending
            // load above.
            if(waitingSave) {
                // Deliver a save result that arrived while detached, or wait for it
                final QuickBalanceManager qbMgr = QuickBalanceManager.getInstance();
                final SortingCallback callback = new SortingCallback(this);
                final PendingError pendingError = qbMgr.pendingError;
                if (pendingError == null) {
                    qbMgr.saveCallback = callback;
                } else {
                    callback.onSaveResult(pendingError.errorType);
                    qbMgr.pendingError = null;
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without attaching; the fragment manager adds it to the container.
        rootView = inflater.inflate(R.layout.quick_balance_sorting_layout, container, false);
        rootView.setVisibility(View.VISIBLE);

        return rootView;
    }

    @Override
    public final void onPause() {
        // Unregisters so the manager does not call into a paused fragment. Results arriving
        // meanwhile are picked up through the pending fields in onActivityCreated or onResume.
        final QuickBalanceManager qbMgr = QuickBalanceManager.getInstance();
        qbMgr.balanceCallback = null;
        qbMgr.saveCallback = null;
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Registers again after onPause, or delivers a result parked while paused.
        final QuickBalanceManager qbMgr = QuickBalanceManager.getInstance();
        if (STATE_LOADING == this.loadState) {
            final PendingBalances pending = qbMgr.pendingBalances;
            if (pending == null) {
                qbMgr.balanceCallback = new SortingCallback(this);
            } else {
                new SortingCallback(this).onLoadResult(pending.errorType, pending.balances);
                qbMgr.pendingBalances = null;
            }
        }
        if (waitingSave) {
            final PendingError pendingError = qbMgr.pendingError;
            if (pendingError == null) {
                qbMgr.saveCallback = new SortingCallback(this);
            } else {
                new SortingCallback(this).onSaveResult(pendingError.errorType);
                qbMgr.pendingError = null;
            }
        }

        // Repeats the no-accounts event on each resume while sorting stays disabled.
        if(sortingDisabled) {
            final DisableSortingEvent disableEvent = new DisableSortingEvent();
            Utils.getEventBus().post(disableEvent);
        }
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // The adapter's orderChanged is folded into dataChanged and then reset, so a change counts
        // once and survives recreation. Example: dataChanged false, orderChanged true gives
        // dataChanged true and orderChanged false.
        List<WearBalance> accountList = null;
        boolean listChanged = false;
        if(sortingAdapter != null) {
            accountList = sortingAdapter.allBalances;
            listChanged |= sortingAdapter.orderChanged;
            sortingAdapter.orderChanged = false;
            dataChanged |= listChanged;
        }

        outState.putInt(QuickBalanceSortingFragment.QB_DATA_LOAD_STATE, loadState);
        // Stored as Object[] because putSerializable needs a Serializable and arrays are;
        // onActivityCreated casts each element back to WearBalance.
        outState.putSerializable(QuickBalanceSortingFragment.QB_DATA, accountList!=null? accountList.toArray() : null);
        outState.putBoolean(QuickBalanceSortingFragment.QB_DATA_CHANGED, dataChanged);
        outState.putBoolean(QuickBalanceSortingFragment.QB_DATA_EDIT, editMode);
        outState.putBoolean(QuickBalanceSortingFragment.QB_WAITING_SAVE, waitingSave);
        outState.putBoolean(QuickBalanceSortingFragment.QB_SORTING_DISABLED, sortingDisabled);
    }

    /**
     * Rebuilds the list UI from a complete account list and must run after the view exists, since
     * it looks views up. Empty input disables sorting and shows the no-accounts label; otherwise
     * it creates a new adapter, layout manager, divider and touch helper, and editMode picks the
     * starting view.
     */
    public final void populateList(final List<WearBalance> accountBalances) {
        // build rows
        sortingList = (RecyclerView) findViewById(R.id.sorting_list);
        noAccountsLabel = findViewById(R.id.sorting_no_accounts_label);
        final Typeface tf= FontLoader.getTypeface( 13, appContext );
        noAccountsText = (TextView) findViewById(R.id.sorting_no_accounts_text);
        noAccountsText.setTypeface( tf);

        if (accountBalances.isEmpty()) {
            // set no accounts
            sortingDisabled = true;
            sortingList.setVisibility(View.GONE);
            noAccountsLabel.setVisibility(View.VISIBLE);

            final DisableSortingEvent sortingEvent = new DisableSortingEvent();
            Utils.getEventBus().post(sortingEvent);
        } else {
            sortingDisabled = false;
            noAccountsLabel.setVisibility(View.GONE);

            sortingAdapter = new QuickBalanceAccountsAdapter(getActivity(), accountBalances, editMode);
            sortingList.setAdapter(sortingAdapter);

            // Create a linear layout in vertical mode for the RecyclerView
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            sortingList.setLayoutManager(layoutManager);

            // adding a divider decoration to Linear Layout (vertical mode)
            //adding the divider between each item
            final DividerItemDecoration dividerDecoration = new DividerItemDecoration(sortingList.getContext(), layoutManager.getOrientation());
            sortingList.addItemDecoration(dividerDecoration);

            // Create the TouchHelper callback for the RecyclerView
            final SwipeActionCallback callback = new SwipeActionCallback(sortingAdapter, null);
            // Swipe is on and long-press drag is off; the callback has no effect until
            // showSortingList attaches touchHelper.
            callback.longPressDragEnabled = false;
            callback.itemViewSwipeEnabled = true;

            // Create the TouchHelper from the above callback
            touchHelper = new ItemTouchHelper(callback);

            if(editMode) showSortingList();
            else sortAccounts();
        }
    }

    /**
     * Sets editMode even when no adapter exists yet, so a later populateList opens straight into
     * edit mode.
     */
    public final void showSortingList() {
        editMode = true;

        if(touchHelper != null && sortingAdapter!=null) {
            sortingList.setVisibility(View.VISIBLE);
            noAccountsLabel.setVisibility(View.GONE);

            touchHelper.attachToRecyclerView(sortingList);
            sortingAdapter.reorderEnabled = true;
            sortingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Leaves edit mode: detaches the touch helper, turns reordering off and sorts the full list.
     */
    public final void sortAccounts() {
        editMode = false;
        if(touchHelper != null && sortingAdapter!=null) {
            touchHelper.attachToRecyclerView(null);
            // First reorder the accounts currently displayed.
            sortingAdapter.reorderEnabled = false;
            // Enabled accounts sort first. comparator.moved is OR-ed in so an earlier unsaved
            // change is not lost. Example: [disabled A, enabled B] becomes [B, A] with changed
            // true.
            final QuickBalanceAccountsAdapter.EnabledFirstComparator comparator = new QuickBalanceAccountsAdapter.EnabledFirstComparator();
            Collections.sort(sortingAdapter.allBalances, comparator);
            sortingAdapter.orderChanged = comparator.moved | sortingAdapter.orderChanged;
            // filterEnabledBalances returns the number of enabled accounts; zero replaces the list
            // with the all-accounts-disabled message.
            final int enabledCount = sortingAdapter.filterEnabledBalances();
            sortingAdapter.notifyDataSetChanged();

            if (enabledCount == 0) {
                sortingList.setVisibility(View.GONE);
                noAccountsText.setText(Utils.getString(R.string.qb_all_accounts_disabled));
                noAccountsLabel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Holds the fragment weakly so the manager's reference to the callback does not keep a
     * destroyed fragment alive; once the reference is cleared, both results are ignored.
     */
    public static final class SortingCallback implements QuickBalanceManager.BalanceCallback, QuickBalanceManager.SaveCallback {
        public final WeakReference<QuickBalanceSortingFragment> fragmentRef;


        public SortingCallback(final QuickBalanceSortingFragment fragment) {
            fragmentRef = new WeakReference<QuickBalanceSortingFragment>(fragment);
        }


        @Override
        public final void onLoadResult(final ApigeeConnection.ErrorType code, final List<WearBalance> resultList) {
            final QuickBalanceSortingFragment fragment = fragmentRef.get();
            if(fragment != null) {
                // Any result ends loading. NO_ACCOUNTS shows an empty list with no alert; any
                // other error shows the network alert and also the empty list.
                fragment.loadState = STATE_LOADED;
                fragment.hideProgress(true);
                if(ApigeeConnection.ErrorType.SUCCESS == code) {
                    fragment.populateList(resultList);
                } else {
                    if(code != ApigeeConnection.ErrorType.NO_ACCOUNTS) {
                        final String message = Utils.getString(R.string.Network_Error);
                        fragment.showAlert(R.string.AlertTitle_Sorry, message);
                    }
                    fragment.populateList(new ArrayList<WearBalance>());
                }
            }
        }


        @Override
        public final void onSaveResult(final ApigeeConnection.ErrorType code) {
            final QuickBalanceSortingFragment fragment = fragmentRef.get();
            if(fragment != null) {
                // waitingSave is cleared first; only SUCCESS clears dataChanged, so a failed save
                // leaves the change marked as unsaved.
                fragment.waitingSave = false;
                fragment.hideProgress(true);
                if(ApigeeConnection.ErrorType.SUCCESS == code) {
                    fragment.dataChanged = false;
                } else {
                    code.toString();
                    Utils.logDebug();
                    final String message = Utils.getString(R.string.AlertMessage_ServiceUnavailable);
                    fragment.showAlert(R.string.AlertTitle_Sorry, message);
                }
            }
        }
    }
}
