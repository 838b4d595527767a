/*
 * Fills the transfer confirmation screen from the launching intent's extras and the stored
 * transfer response, then wires the buttons for another transfer and for the summary. The
 * confirmation text comes from the Epoxy response or the transfer detail container, depending on
 * Utils.isEpoxyEnabled. When app ratings are enabled, the first creation logs a transfer event and
 * may prompt for a rating. Each creation also hands AppRatingsHelper this fragment and its
 * activity: the helper calls showLoadingDialog, which shows the helper's own popup through dialog
 * id 1. onDestroy releases the helper.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.banking.helpers.ConfigurationProvider;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.GotoSummaryClickListener;
import com.banking.bankinglibrary.components.AppRatingsHelper;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.TransferConfiguration;
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.EpoxyTransferResponse;
import com.banking.bankinglibrary.model.datacontainer.TransferDetailDataContainer;
import com.banking.bankinglibrary.utils.Utils;

import events.AppSession;
import app.banking.helpers.ViewFinder;
import listeners.LoadingListener;
import navigation.DefaultRouter;
import routing.RouterInterface;

/**
 * This acts as the fragment that displays the transfer confirmation details
 */
public class TransferDetailFragment extends HiltInjectableFragment implements LoadingListener
{

    /**
     * Defaults to DefaultRouter and is public, so it can be reassigned.
     */
    public RouterInterface transferLauncher = new DefaultRouter();

    public static final int DEFAULT_INDEX = 0;
    @Override
    public final void showLoadingDialog()
    {
        // Id 1 is mapped in onCreateDialog to the ratings helper's popup.
        showDialog(1);
    }

    @Override
    public final Dialog onCreateDialog(int id)
    {
        Dialog dialog = null;
        switch (id)
        {
            case 1:
                // Returns the dialog instance the helper already holds instead of building one.
                dialog = AppRatingsHelper.getInstance(appContext).userRatingPopupDialog;
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        LayoutInflater wrappedInflater = wrapInflater(inflater);
        // Inflated with no parent, so the layout's root parameters are not resolved against a
        // container; the view is also kept in rootView.
        return rootView = wrappedInflater.inflate(R.layout.transfer_detail_layout, null);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        setViewState(DEFAULT_INDEX);

        String accountSelected = null;
        String serviceSelected = null;
        String transferAmount = null;
        String recipientNickname = null;

        if (getIntent() != null && getIntent().getExtras() != null)
        {
            // Extras are read under the keys the caller set; any missing key leaves its field
            // empty.
            accountSelected = getIntent().getExtras().getString("from Account");
            serviceSelected = getIntent().getExtras().getString("to Account");
            transferAmount = getIntent().getExtras().getString("Transfer Account");
            recipientNickname = getIntent().getExtras().getString("RECIPIENTNICKNAME");
        }

        Button makeTransferBtn = (Button) findViewById(R.id.Btn_MakeTransfer);
        makeTransferBtn.setOnClickListener(new TransferDetailNavListener(this));

        Button gotoSummaryBtn = (Button) findViewById(R.id.Btn_GotoSummary);

        AccountDetailsDataContainer summaryDataContainer = (AccountDetailsDataContainer)
                AppSession.getSessionData().getDataContainer(AccountDetailsDataContainer.class.getName());
        if (summaryDataContainer != null)
        {
            // Cached account details, if present, are invalidated after the transfer.
            summaryDataContainer.invalidate( true );
        }
        gotoSummaryBtn.setOnClickListener(new GotoSummaryClickListener(this, 3));

        String regMsg = "";

        // The container that matches the current mode must be in the session; its message gets a
        // trailing period, e.g. "Transfer completed" becomes "Transfer completed.".
        if (Utils.isEpoxyEnabled())
        {
            EpoxyTransferResponse eptransferDetailsResponseDC = (EpoxyTransferResponse) AppSession.getSessionData().getDataContainer(EpoxyTransferResponse.class.getName());
            regMsg = eptransferDetailsResponseDC.getRegE();
            regMsg = regMsg + ".";
        }
        else
        {
            TransferDetailDataContainer tdDataContainer = (TransferDetailDataContainer)
                    AppSession.getSessionData().getDataContainer(TransferDetailDataContainer.class.getName());
            regMsg = tdDataContainer.getMessage();
            regMsg = regMsg + ".";
        }

        TextView transferConfirmation = (TextView) findViewById(R.id.transfer_conf);
        TextView fromAccountTextView = (TextView) findViewById(R.id.transfer_from_account);
        TextView toServiceTextView = (TextView) findViewById(R.id.transfer_to_account);
        TextView transferAmountTextView = (TextView) findViewById(R.id.transfer_amount);
        TextView transferMsgTextView = (TextView) findViewById(R.id.transfer_msg);


        transferConfirmation.setText(regMsg);
        fromAccountTextView.setText(accountSelected);

        // A recipient nickname, when given, replaces the destination account name.
        if (recipientNickname != null)
            toServiceTextView.setText(recipientNickname);
        else
            toServiceTextView.setText(serviceSelected);

        transferAmountTextView.setText(Utils.formatAmount(transferAmount));

        TransferConfiguration transferConfiguration = (TransferConfiguration) ViewFinder.getConfiguration(TransferConfiguration.class);

        String transferSuccessMsg = transferConfiguration.getSuccessMessage().getString();
        // The success message container is shown only for non-empty configured text; otherwise it
        // keeps its layout visibility.
        if (!TextUtils.isEmpty(transferSuccessMsg))
        {
            transferMsgTextView.setText(transferSuccessMsg);
            findViewById(R.id.msg_container).setVisibility(View.VISIBLE);
        }

        if (savedInstanceState == null)
        {
            // Not called when restored from a saved state, e.g. after screen rotation
            FISpecificConfiguration fiSpecificConfig = (FISpecificConfiguration) ConfigurationProvider.getConfiguration(FISpecificConfiguration.class);
            if (fiSpecificConfig.getAppRatings().isEnabled())
            {
                // The event is logged before the prompt check, so this transfer counts toward
                // whether a rating is shown.
                AppRatingsHelper.getInstance(appContext).logEvent(-1, "EVENT_TRANSFER");
                AppRatingsHelper.getInstance(appContext).showRatingIfNeeded("EVENT_TRANSFER");
            }
        }

        // Runs on every creation, including a restore, so the helper always points at the current
        // activity and listener.
        FISpecificConfiguration fiSpecificConfig = (FISpecificConfiguration) ConfigurationProvider.getConfiguration(FISpecificConfiguration.class);
        if(fiSpecificConfig.getAppRatings().isEnabled())
        {
            AppRatingsHelper.getInstance(appContext).loadingListener = this;
            AppRatingsHelper.getInstance(appContext).activity = getActivity();
        }
    }

    @Override
    public final void onDestroy()
    {
        FISpecificConfiguration fiSpecificConfig = (FISpecificConfiguration) ConfigurationProvider.getConfiguration(FISpecificConfiguration.class);
        if(fiSpecificConfig.getAppRatings().isEnabled())
        {
            // Released only when ratings are enabled, matching the wiring done in
            // onActivityCreated.
            AppRatingsHelper.getInstance(appContext).release();
        }
        super.onDestroy();
    }
}
