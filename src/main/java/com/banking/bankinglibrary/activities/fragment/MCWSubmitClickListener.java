/*
 * When submit is tapped, stages the fragment's amount against its account id through
 * AccountBalanceHelper. On success it tracks MCW_AT_ATM and posts a ContinueEvent on the event
 * bus. On failure it shows an McwDialogFragment carrying the save-failed message.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.McwDialogFragment;
import com.banking.bankinglibrary.utils.Utils;
import app.banking.helpers.AccountBalanceHelper;
import events.ContinueEvent;
import tracking.AnalyticsTracker;

public final class MCWSubmitClickListener implements View.OnClickListener
{

    public final MCWFragment fragment;

    public MCWSubmitClickListener(MCWFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        String accountId = fragment.accountId;
        float amount = fragment.amount;
        boolean isSaved = AccountBalanceHelper.stageTransaction(amount, accountId);
        if (isSaved)
        {
            AnalyticsTracker.trackState(IfsAppState.MCW_AT_ATM);
            Utils.getEventBus().post(new ContinueEvent());
        }
        else
        {
            String message = Utils.getString(R.string.mcw_transaction_save_failed);
            String buttonText = Utils.getString(R.string.mcw_ok_dialog_btn);
            // The positive button is given DialogConfirmationEvent(3). Title, negative and neutral
            // entries are put as null, so the positive button is the only one given a label and an
            // event.
            DialogConfirmationEvent confirmationEvent = new DialogConfirmationEvent(3);
            McwDialogFragment dialogFragment = new McwDialogFragment();
            Bundle args = new Bundle();
            args.putString("MCW_TITLE", null);
            args.putString("MCW_MESSAGE", message);
            args.putString("MCW_POSITIVE_LABEL", buttonText);
            args.putParcelable("MCW_POSITIVE_EVENT", confirmationEvent);
            args.putString("MCW_NEGATIVE_LABEL", null);
            args.putParcelable("MCW_NEGATIVE_EVENT", null);
            args.putString("MCW_NEUTRAL_LABEL", null);
            args.putParcelable("MCW_NEUTRAL_EVENT", null);
            dialogFragment.setArguments(args);
            // The dialog is not cancelable, so back or an outside tap cannot close it.
            dialogFragment.setCancelable(false);
            // It is shown through the fragment's own fragmentManager under the tag MCWFragment.
            dialogFragment.show(fragment.fragmentManager, "MCWFragment");
        }
    }
}
