/*
 * Shows a quick view of account balances. onCreate builds the client credentials and the main
 * connection; onActivityCreated binds the views and, when the feature is enabled in settings,
 * sends the accounts request, whose answer arrives in balanceCallback. Loaded balances become
 * QuickBalanceDataContainer rows, each with its own connection, and refreshAdapter merges in any
 * per-account transactions that QuickBalanceTransactionCallback has stored in
 * transactionsByAccount. The flags dataLoaded and requestFailed, together with adapter, balances
 * and lastErrorType, carry state across onConfigurationChanged, which reinflates the layout and
 * rebuilds the screen from them instead of sending the request again.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import tracking.AnalyticsTracker;
import app.banking.helpers.AppNameProvider;
import app.banking.helpers.PrefsStore;
import com.banking.apigeeconnectionmodule.api.ApigeeConnection;
import com.banking.apigeeconnectionmodule.api.BalanceClickListener;
import com.banking.apigeeconnectionmodule.api.TransactionCallback;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.adapters.QuickBalanceAdapter;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.model.datacontainer.QuickBalanceDataContainer;
import com.banking.bankinglibrary.utils.AppConstants;
import com.banking.bankinglibrary.utils.QuickBalanceManager;
import com.banking.bankinglibrary.utils.Utils;
import config.RequestParams;

import di.com.commonmodule.datacontainers.Transaction;
import di.com.commonmodule.datacontainers.WearBalance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class QuickBalanceFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0;
    public QuickBalanceAdapter adapter;
    public ApigeeConnection apigeeConnection;
    /**
     * Filled with one connection per loaded balance, appended in the same order as balances, so
     * after the first load index i lines up with balances.get(i).
     */
    public final ArrayList<ApigeeConnection> connections = new ArrayList<ApigeeConnection>();
    public RequestParams userCredentials;
    public ListView listView;
    /**
     * Account id to transactions: a key mapped to null marks a failed fetch, and an absent key
     * means nothing has arrived for that account yet.
     */
    public final HashMap<String, ArrayList<Transaction>> transactionsByAccount = new HashMap<String, ArrayList<Transaction>>();
    public ProgressBar progressBar;
    public ArrayList<WearBalance> balances;
    public ArrayList<QuickBalanceDataContainer> containers;
    public RelativeLayout errorContainer;
    public TextView errorMessageOne;
    public TextView errorMessageTwo;
    public TextView legalText;
    /**
     * Set once the outcome is known, success or failure; onConfigurationChanged reads it to decide
     * whether to show the spinner again and whether to restore the list or the error.
     */
    public boolean dataLoaded = false;
    public boolean requestFailed = false;
    /**
     * Kept so a reinflated layout can show the same error again; it stays null when the failure
     * came from sending the request rather than from the callback.
     */
    public ApigeeConnection.ErrorType lastErrorType;

    public final BalanceClickListener balanceCallback = new BalanceClickListener() {
        @Override
        public final void onBalanceError(final ApigeeConnection.ErrorType errorType) {
            // Marked loaded even on error, so a later configuration change does not bring the
            // spinner back.
            dataLoaded = true;
            lastErrorType = errorType;
            progressBar.setVisibility(View.GONE);
            showError(errorType);
        }

        @Override
        public final void onBalancesLoaded(final ArrayList<WearBalance> data) {
            showDepositLegalText(data);
            balances = data;
            // Appends to the containers list that onCreate created, one row per balance in server
            // order.
            for (WearBalance wear : data) {
                QuickBalanceDataContainer quickBalanceDataContainer = new QuickBalanceDataContainer();
                quickBalanceDataContainer.setmQuickBalanceData(wear);
                containers.add(quickBalanceDataContainer);
            }
            // Each account gets a fresh connection in the current quick balance mode, built the
            // same way as the main connection in onCreate.
            for (int i = DEFAULT_INDEX ; i < balances.size(); i++) {
                QuickBalanceManager.getInstance().getClass();
                final String mode = QuickBalanceManager.getQuickBalanceMode();
                ApigeeConnection connection = ApigeeConnectionFactory.createConnection(Utils.appContext, mode);
                connections.add(connection);
            }
            refreshAdapter(containers);
            progressBar.setVisibility(View.GONE);
        }
    };

    /**
     * Applies stored transactions to each row whose account id has an entry, then shows the rows.
     * A list entry is set with the transactions flag cleared, a null entry also sets the error
     * flag, and rows with no entry are left as they were. Example: with {A: [t1, t2], B: null},
     * row A gets two transactions, row B gets the error flag and row C is unchanged. The adapter
     * is always fed the containers field, which each call here passes as newList.
     */
    public final void refreshAdapter(final ArrayList<QuickBalanceDataContainer> newList) {
        for (int i = DEFAULT_INDEX ; i < newList.size(); i++) {
            final String id = newList.get(i).getmQuickBalanceData().getId();
            if (transactionsByAccount.containsKey(id)) {
                newList.get(i).setShowTransactions(false);
                if (transactionsByAccount.get(id) != null) {
                    newList.get(i).setmTransactionList(transactionsByAccount.get(id));
                } else {
                    newList.get(i).setmTransactionList(transactionsByAccount.get(id));
                    newList.get(i).setShowTransactionError(true);
                }
            }
        }

        // The first call creates and attaches the adapter; later calls swap its list and notify it
        // rather than attaching a new adapter.
        if (listView.getAdapter() == null) {
            adapter = new QuickBalanceAdapter(getActivity(), containers, QuickBalanceFragment.this);
            listView.setAdapter(adapter);
        } else {
            adapter.balances = containers;
            adapter.notifyDataSetChanged();
        }
        dataLoaded = true;
    }

    /**
     * Always reveals the error container. Only FORBIDDEN_ACCESS and NO_ACCOUNTS replace the first
     * message and hide the second; any other type, including a null lastErrorType, leaves the
     * texts as the layout set them.
     */
    public final void showError(final ApigeeConnection.ErrorType errorType) {
        errorContainer.setVisibility(View.VISIBLE);
        // Delayed, unauthorized and server-down errors keep the current message
        if (errorType == ApigeeConnection.ErrorType.DELAYED_RESPONSE) {
        } else if (errorType == ApigeeConnection.ErrorType.UNAUTHORIZED_ACCESS) {
        } else if (errorType == ApigeeConnection.ErrorType.SERVER_DOWN) {
        } else if (errorType == ApigeeConnection.ErrorType.FORBIDDEN_ACCESS) {
            String message = getString(R.string.qb_oauth_token_expired_message);
            errorMessageOne.setText(message);
            errorMessageOne.setContentDescription(message);
            errorMessageTwo.setVisibility(View.GONE);
        } else if (errorType == ApigeeConnection.ErrorType.NO_ACCOUNTS) {
            String message = getString(R.string.qb_no_accounts_message);
            errorMessageOne.setText(message);
            errorMessageOne.setContentDescription(message);
            errorMessageTwo.setVisibility(View.GONE);
        }
    }

    /**
     * The footer legal text shows only when the qb_reg_dd_enabled preference is true and at least
     * one balance has category DEPOSIT, matched ignoring case. The text is the double asterisk
     * string followed by the stored reg_dd_text. Otherwise the view is hidden, so an empty data
     * list also hides it.
     */
    public final void showDepositLegalText(final ArrayList<WearBalance> data) {
        boolean hasDepositAccount = false;
        for (final WearBalance balance : data) {
            if (balance.getCategory().equalsIgnoreCase("DEPOSIT")) {
                hasDepositAccount = true;
            }
        }
        if (PrefsStore.getBoolean("qb_reg_dd_enabled") && hasDepositAccount) {
            final String legalTextString = getString(R.string.double_asterisk) + PrefsStore.getString("reg_dd_text");
            legalText.setText(legalTextString);
        } else {
            legalText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView = (ListView) getView().findViewById(R.id.quick_balance_list_view);
        final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View footerView = inflater.inflate(R.layout.quick_balance_listview_footer, null, false);
        // The footer goes on before any adapter is set, since refreshAdapter attaches one only
        // later.
        listView.addFooterView(footerView);
        ((ImageView) getView().findViewById(R.id.closeButtonImage)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        progressBar = (ProgressBar) getView().findViewById(R.id.quick_balance_progress);
        errorContainer = (RelativeLayout) getView().findViewById(R.id.quick_balance_error_container);
        errorMessageOne = (TextView) getView().findViewById(R.id.error_message_one);
        errorMessageTwo = (TextView) getView().findViewById(R.id.error_message_two);
        legalText = (TextView) footerView.findViewById(R.id.qb_legal_text);

        QuickBalanceManager.getInstance().getClass();
        boolean optIn = QuickBalanceManager.isQuickBalanceEnabledInSettings();
        // With the feature off in settings, no request is sent and the disabled message shows;
        // requestFailed is not set on this path.
        if (!optIn) {
            errorContainer.setVisibility(View.VISIBLE);
            errorMessageOne.setText(getString(R.string.qb_feature_disabled_message_partial));
        } else {
            progressBar.setVisibility(View.VISIBLE);
            String authToken = PrefsStore.getString("qb_oauth_token");
            Utils.logDebug();
            try {
                // The accounts URL is filled from the fiid resource and the stored qb_enabled_id,
                // which is also passed as a separate argument.
                final String url = Utils.resolveUrl(Utils.getFormattedString(R.string.get_accounts_url, Utils.getStringResource(R.string.fiid), PrefsStore.getString("qb_enabled_id")));
                // The call returns a status at once; the balances or the error arrive later
                // through balanceCallback.
                ApigeeConnection.ReturnType status = apigeeConnection.sendWithCallback(getActivity(), userCredentials, AppNameProvider.getBankingAppName(), authToken, url, Utils.getStringResource(R.string.fiid), PrefsStore.getString("qb_enabled_id"), Utils.getAppTypeValue(AppConstants.AppType.MOBILE), balanceCallback);
                Objects.toString(status);
                Utils.logDebug();
                // Either a FAILURE status or any exception while building or sending the request
                // marks requestFailed.
                if (status == ApigeeConnection.ReturnType.FAILURE) {
                    requestFailed = true;
                }
            } catch (final Exception e) {
                requestFailed = true;
                e.getMessage();
                Utils.logDebug();
            }
        }
        // On failure the error container shows with the layout's own messages and the spinner
        // hides. dataLoaded is set so that a configuration change keeps the error rather than the
        // spinner.
        if (requestFailed) {
            errorContainer.setVisibility(View.VISIBLE);
            dataLoaded = true;
            progressBar.setVisibility(View.GONE);
        }
        AnalyticsTracker.trackState(IfsAppState.TRACK_QUICKBALANCE_LAUNCH);
    }

    /**
     * Rebuilds the view hierarchy in place under the existing root, so every view field is looked
     * up again and the list needs its adapter set again. Loaded data, flags and the adapter object
     * survive in fields.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        final ViewGroup container = (ViewGroup) getView();
        container.removeAllViewsInLayout();
        inflater.inflate(R.layout.quick_balance_fragment, container);

        listView = (ListView) getView().findViewById(R.id.quick_balance_list_view);
        final LayoutInflater inflaterListView = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View footerView = inflaterListView.inflate(R.layout.quick_balance_listview_footer, null, false);
        listView.addFooterView(footerView);
        ((ImageView) getView().findViewById(R.id.closeButtonImage)).setOnClickListener(new FinishActivityClickListener(this));
        progressBar = (ProgressBar) getView().findViewById(R.id.quick_balance_progress);
        errorContainer = (RelativeLayout) getView().findViewById(R.id.quick_balance_error_container);
        errorMessageOne = (TextView) getView().findViewById(R.id.error_message_one);
        errorMessageTwo = (TextView) getView().findViewById(R.id.error_message_two);
        legalText = (TextView) footerView.findViewById(R.id.qb_legal_text);

        // balances is set only by onBalancesLoaded, so the legal text is restored only after a
        // successful load.
        if (balances != null) {
            showDepositLegalText(balances);
        }

        QuickBalanceManager.getInstance().getClass();
        boolean optIn = QuickBalanceManager.isQuickBalanceEnabledInSettings();
        if (!optIn) {
            errorContainer.setVisibility(View.VISIBLE);
            errorMessageOne.setText(getString(R.string.qb_feature_disabled_message_partial));
        } else if (progressBar.getVisibility() != View.VISIBLE && !dataLoaded) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (requestFailed) {
            errorContainer.setVisibility(View.VISIBLE);
            dataLoaded = true;
            progressBar.setVisibility(View.GONE);
        }

        // A loaded screen gets the kept adapter back, and its rows survive the rebuild; without an
        // adapter the load failed, so the last error is shown again.
        if (dataLoaded) {
            if (adapter != null) {
                listView.setAdapter(adapter);
            } else {
                showError(lastErrorType);
            }
        }
    }

    /**
     * Runs before the views exist. It prepares the empty containers list, the credentials from the
     * client id and secret, and the main connection that onActivityCreated sends through.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        containers = new ArrayList<QuickBalanceDataContainer>();
        final String clientId = Utils.getClientId();
        final String clientSecret = Utils.getClientSecret();
        Utils.getClientSecret();
        userCredentials = new RequestParams(clientId, clientSecret);
        QuickBalanceManager.getInstance().getClass();
        final String mode = QuickBalanceManager.getQuickBalanceMode();
        apigeeConnection = ApigeeConnectionFactory.createConnection(Utils.appContext, mode);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.quick_balance_fragment, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Only the main connection's queue is asked to cancel, with the activity passed as the
        // argument.
        progressBar.setVisibility(View.GONE);
        errorContainer.setVisibility(View.GONE);
        apigeeConnection.requestQueue.cancelAll(getActivity());
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    /**
     * Handles one account's transaction fetch; accountId must be set before the fetch completes,
     * since results are stored under whatever it holds.
     */
    public final class QuickBalanceTransactionCallback implements TransactionCallback {

        public String accountId = "";

        /** The account's recent transactions arrived: they are stored under accountId and shown. */
        public final void onTransactionsReceived(final ArrayList<Transaction> transactions) {
            transactionsByAccount.put(accountId, transactions);
            refreshAdapter(containers);
        }

        public final void onTransactionError(final ApigeeConnection.ErrorType errorType) {
            // The null entry makes refreshAdapter flag the row with a transaction error;
            // NO_TRANSACTIONS overwrites it below, so that account gets an empty list without the
            // error flag.
            transactionsByAccount.put(accountId, null);
            // Only NO_TRANSACTIONS stores an empty list; other errors keep the failed entry
            if (errorType == ApigeeConnection.ErrorType.DELAYED_RESPONSE) {
            } else if (errorType == ApigeeConnection.ErrorType.UNAUTHORIZED_ACCESS) {
            } else if (errorType == ApigeeConnection.ErrorType.SERVER_DOWN) {
            } else if (errorType == ApigeeConnection.ErrorType.FORBIDDEN_ACCESS) {
            } else if (errorType == ApigeeConnection.ErrorType.NO_ACCOUNTS) {
            } else if (errorType == ApigeeConnection.ErrorType.GENERIC_ERROR) {
            } else if (errorType == ApigeeConnection.ErrorType.NO_TRANSACTIONS) {
                transactionsByAccount.put(accountId, new ArrayList<Transaction>());
            }
            refreshAdapter(containers);
        }
    }
}
