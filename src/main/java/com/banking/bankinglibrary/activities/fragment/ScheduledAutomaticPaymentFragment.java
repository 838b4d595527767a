/*
 * Lists one payee's automatic payment rules and opens the rule editor for a new rule or a tapped
 * one. The payee comes from saved state or the launching intent. Rules come from BillPayManager's
 * cache when it holds a non-empty list for that payee; otherwise they are requested through
 * loadBaseInfo plus a cache refresh. Answers reach dispatchMessage, and onResponseReceived uses
 * the recorded response code either to redraw the list or to reload after a delete. The screen
 * closes with RESULT_OK when no rules are left or when back is pressed. Delete confirmations
 * arrive as bus events, and only while the fragment is started.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayAutomaticPaymentActivity;
import com.banking.bankinglibrary.adapters.PaymentRuleAdapter;
import com.banking.bankinglibrary.analytics.IfsAppEvent;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.components.errorhandler.ErrorDialogFragment;
import com.banking.bankinglibrary.components.errorhandler.ErrorHandler;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.events.DeletePaymentRuleAcceptEvent;
import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.PaymentRulesDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.PaymentRule;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.model.request.beans.BillPayDeletePaymentRuleInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayPaymentRulesInfoObj;
import com.banking.bankinglibrary.tab.components.TextView;
import com.banking.bankinglibrary.utils.ColorConfig;
import com.banking.bankinglibrary.utils.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.greenrobot.eventbus.Subscribe;
import events.AppSession;
import app.banking.helpers.BillPayManager;
import app.banking.helpers.ComponentLocator;
import listeners.ResponseListener;
import app.theme.ColorResources;
import com.banking.bankinglibrary.services.NetworkService;
import tracking.AnalyticsTracker;

import java.util.List;

public class ScheduledAutomaticPaymentFragment extends BaseBankingFragment implements ResponseListener, AdapterView.OnItemClickListener
{

    /**
     * Serves both as the starting selected-rule index and as the loading-message id passed to
     * showLoading.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Payee whose rules are shown; it is saved and restored under "selected_payee" and passed to
     * the editor in the same extra.
     */
    public Payee selectedPayee;
    /**
     * Set by showPaymentRules; onItemClick and the delete handler read it, so both assume a list
     * has already been shown.
     */
    public List<PaymentRule> paymentRules;
    /**
     * Position in paymentRules of the rule removed when a delete confirmation arrives; this class
     * only gives it its initial value.
     */
    public int selectedRuleIndex = DEFAULT_INDEX;
    /**
     * Looked up on the first non-empty list and reused on later redraws.
     */
    public ListView paymentList;

    public final View.OnClickListener newPaymentClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(final View v)
        {
            // Starts the editor with only the payee, so it opens on a new rule; request code 100
            // matches the edit path.
            Intent intent = new Intent(getApplicationContext(), BillPayAutomaticPaymentActivity.class);
            intent.putExtra("selected_payee", selectedPayee);
            startActivityForResult(intent, 100);
        }
    };

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.bill_pay_scheduled_automatic_payment_fragment, container, false);
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The wait dialog goes up first; it is dismissed on a cache hit below, or when the
        // request's answer or error arrives.
        showLoading(DEFAULT_INDEX);

        AnalyticsTracker.trackState(IfsAppState.TRACK_MULTIPLE_PAYMENT_RULES);

        // Saved state wins over the intent, so a recreated screen keeps the payee it was showing.
        if (savedInstanceState != null)
        {
            selectedPayee = savedInstanceState.getParcelable("selected_payee");
        }
        else
        {
            selectedPayee = getIntent().getParcelableExtra("selected_payee");
        }

        FloatingActionButton autoPayBtn = (FloatingActionButton) findViewById(R.id.new_automatic_payment_btn);
        autoPayBtn.setBackgroundTintList(ColorConfig.getTintList(ColorResources.getButtonColor()));
        autoPayBtn.setOnClickListener(newPaymentClickListener);

        TextView payeeName = (TextView) findViewById(R.id.bill_pay_payee_header_text);
        // Requires a payee from either state or intent; everything below reads it.
        payeeName.setText(selectedPayee.getPayeeName());

       PaymentRulesDataContainer rulesDataContainer = BillPayManager.getCachedRules();
        // The cache is used only if it belongs to this payee and is non-empty. An empty cached
        // list falls through to a fresh load instead of reaching showPaymentRules, which would
        // close the screen.
        if (rulesDataContainer != null && rulesDataContainer.getPayeeId().equals(selectedPayee.getPayeeId()) && !rulesDataContainer.getPaymentRules().isEmpty())
        {
            // No request is sent on this path, so the dialog must be closed here.
            dismissDialog();
            showPaymentRules(rulesDataContainer);
        }
        else
        {
            loadPaymentRules();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putParcelable("selected_payee", selectedPayee);
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        // The request code is not checked; any child result of RESULT_OK, e.g. a rule saved in the
        // editor, reloads the list, while a cancel leaves it as it is.
        if (Activity.RESULT_OK == resultCode)
        {
            loadPaymentRules();
        }
    }

    public final void loadPaymentRules()
    {
        // Sends the rules request, whose answer comes back through dispatchMessage; it also
        // refreshes BillPayManager's cache, which onResponseReceived reads.
        loadBaseInfo(new BillPayPaymentRulesInfoObj(selectedPayee.getPayeeId()));
        BillPayManager.refreshPaymentRules();
    }

    @Override
    public final void onStart()
    {
        // The bus subscription lasts only from start to stop, so delete confirmations outside that
        // window are not delivered here.
        Utils.getBus().register(this);
        super.onStart();
    }

    @Override
    public final void onStop()
    {
        Utils.getBus().unregister(this);
        super.onStop();
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        // Positions at or past the rule count start nothing.
        if (position < paymentRules.size())
        {
            PaymentRule selectedRule = paymentRules.get(position);

            Intent intent = new Intent(getApplicationContext(), BillPayAutomaticPaymentActivity.class);
            intent.putExtra("selected_payee", selectedPayee);
            // Passing the rule makes the editor work on that existing rule; the result returns
            // through onActivityResult like a new rule.
            intent.putExtra("KEY_PAYMENT_RULE", selectedRule);
            startActivityForResult(intent, 100);
        }
    }

    @Override
    public final void onResponseReceived()
    {
        // dispatchMessage stores msg.arg2 here just before calling, so this is the type of the
        // request that succeeded.
        int responseCode = AppSession.getSessionData().responseCode;

        switch (responseCode)
        {
            // payment rules loaded
            case 1082:
            {
                // The list is read from the cache refreshed by loadPaymentRules, not from the
                // message.
                PaymentRulesDataContainer rulesDataContainer = BillPayManager.getCachedRules();
                showPaymentRules(rulesDataContainer);
                break;
            }

            // payment rule deleted
            case 1087:
            {
                AnalyticsTracker.trackEvent(IfsAppEvent.TRACK_AUTOMATIC_PAYMENT_DELETE);
                // Reloading after a delete redraws the list; if the last rule was deleted, the
                // empty result closes the screen through showPaymentRules.
                loadPaymentRules();
                break;
            }

            default:
                break;
        }
    }

    public final void showPaymentRules(PaymentRulesDataContainer rulesDataContainer)
    {
        // A null container leaves the screen as it is.
        if (null != rulesDataContainer)
        {
            paymentRules = rulesDataContainer.getPaymentRules();

            if (!paymentRules.isEmpty())
            {
                if (null == paymentList)
                {
                    paymentList = (ListView) findViewById(R.id.automatic_payment_list);
                }
                paymentList.setVisibility(View.VISIBLE);
                // A new adapter is built on each redraw; the fragment is passed as its third
                // argument.
                paymentList.setAdapter(new PaymentRuleAdapter(appContext, paymentRules, this));
                paymentList.setOnItemClickListener(this);
            }
            else
            {
                // No rules left: the caller gets RESULT_OK and this screen closes.
                getActivity().setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Subscribe
    public void onDeletePaymentRuleConfirmationClick(final DeletePaymentRuleAcceptEvent eventData)
    {
        // Deletes the rule at selectedRuleIndex; with the default of 0 that is the first rule in
        // the list.
        PaymentRule chosenRule = paymentRules.get(selectedRuleIndex);
        BillPayDeletePaymentRuleInfoObj deletePaymentRuleInfoObj =
                new BillPayDeletePaymentRuleInfoObj(chosenRule.getPayeeId(), chosenRule.getPaymentRuleId());
        // The answer returns through dispatchMessage and is handled as the deleted case in
        // onResponseReceived.
        loadBaseInfo(deletePaymentRuleInfoObj);
    }

    /**
     * Answers of this screen's requests go to the ResponseListener methods: a success (2002) to
     * onResponseReceived with its request type recorded as the response code, a restart (2005) to
     * the base, anything else to handleErrorMessage.
     */
    @Override
    public final void dispatchMessage(Message msg)
    {
        if (msg.arg1 == NetworkService.STATUS_SUCCESS)
        {
            dismissDialog();
            // Must run before onResponseReceived, which reads this code from the session.
            AppSession.getInstance().recordResponseCode(msg.arg2);
            onResponseReceived();
        }
        else if (msg.arg1 == NetworkService.STATUS_LOGOUT)
        {
            super.dispatchMessage(msg);
        }
        else
        {
            handleErrorMessage(msg);
        }
    }

    @Override
    public final void handleErrorMessage(Message msg)
    {
        // Closes the wait dialog before any error UI appears.
        dismissDialog();

        // msg.arg2 selects the stored error data, and msg.arg1 is turned into a network status
        // before ErrorHandler decides the action.
        ErrorDataContainer error = AppSession.getSessionData().getErrorData(msg.arg2);
        ErrorHandler errorHandlerInstance = (ErrorHandler) ComponentLocator.getComponent(ErrorHandler.class);
        ErrorStatus status = errorHandlerInstance.handleError(NetworkEventListener.Status.fromCode(msg.arg1), error);
        if (ErrorStatus.Action.SESSION_TIMEOUT == status.action)
        {
            // A session timeout is handed to the base class; every other status is shown in an
            // error dialog.
            handleSessionTimeout(2);
        }
        else
        {
            ErrorDialogFragment.newInstance(status, null)
                    .show(getActivity().getSupportFragmentManager(), ErrorDialogFragment.class.getSimpleName());
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back reports RESULT_OK to the caller whether or not rules remain, then closes the
        // screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            getActivity().setResult(Activity.RESULT_OK);
            finish();
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Shows the wait dialog (the dialog factory's 102) with the text of the string id, or the
     * plain wait text for 0, until dismissDialog.
     */
    public final void showLoading(final int loadingMessageId) {
        currentRequestId = loadingMessageId;
        showDialog(102);
    }
}
