/*
 * Shows the result screen after a P2P send-money transfer, filled from the fragment arguments.
 * When the activity is created, it hides the P2P tabs and copies the source account, recipient
 * name, formatted amount and confirmation number into their views. It then builds an HTML note
 * whose template depends on whether the payment uses a shared secret. The buttons send the user to
 * another payment or to the activities tab. The pay tab's fragment stack is cleared so going back
 * does not return to the finished payment flow.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.controller.P2PBaseActivity;
import com.banking.bankinglibrary.utils.Utils;

import androidx.appcompat.widget.c_2;
import compat.FilePathBuilder;

/**
 * Shows the details of a completed P2P send money transfer.
 *
 */
public class P2PSendMoneyDetailsFragment extends P2PBaseActivity
{
    public static final int DEFAULT = 0;

    /**
     * Holds the parent activity.
     */
    public P2PActivity p2pActivity;

    /**
     * Shows the tabs again, because onActivityCreated hid them. It returns false so no pending
     * notice is shown.
     */
    @Override
    public final boolean shouldShowPendingNotice()
    {
        p2pActivity.showTabs();
        return false;
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The host activity must be a P2PActivity, or this cast throws. Tabs stay hidden while the
        // details are shown.
        p2pActivity = (P2PActivity) getActivity();
        p2pActivity.hideTabs();

        // The arguments must be set before the fragment is attached, because a null bundle fails
        // on the first getString.
        final Bundle bundle = getArguments();

        final String fromAccount = bundle.getString("P2P_FROM_ACCOUNT");
        final String toFirstName = bundle.getString("P2P_TO_FIRSTNAME");
        final String toLastName = bundle.getString("P2P_TO_LASTNAME");
        final String amount = bundle.getString("P2P_SENDMONEY_AMOUNT");
        final String smConfirm = bundle.getString("P2P_CONFIRMATION");
        final String deliverySpeed = bundle.getString("P2P_DELIVERY_SPEED");
        final boolean isSharedSecret = bundle.getBoolean("P2P_PAYMENT_IS_SHARED_SECRET");

        final TextView tsFromAccount = (TextView) findViewById(R.id.ts_from_account);
        final TextView tsToAccount = (TextView) findViewById(R.id.ts_to_account);
        final TextView tsAmount = (TextView) findViewById(R.id.ts_amount);
        final TextView tsConfirmationNumber = (TextView) findViewById(R.id.ts_confirmation_number);
        final TextView tsAdditionalInfo = (TextView) findViewById(R.id.ts_additional_info);

        // Each part of the name is added only when non-empty. With both names empty, toName stays
        // "" and the recipient view is left as inflated.
        String toName = "";
        if (!TextUtils.isEmpty(toFirstName))
        {
            toName = c_2.g("", toFirstName);
        }
        if (!TextUtils.isEmpty(toLastName))
        {
            toName = FilePathBuilder.concat(toName, " ", toLastName);
        }


        // Each value is written only when non-empty. Otherwise the view keeps the text from the
        // layout.
        if (!TextUtils.isEmpty(fromAccount))
        {
            tsFromAccount.setText(fromAccount);
        }

        if (!TextUtils.isEmpty(toName))
        {
            tsToAccount.setText(toName);
        }

        if (!TextUtils.isEmpty(amount))
        {
            tsAmount.setText(Utils.formatAmount(amount));
        }

        if (!TextUtils.isEmpty(smConfirm))
        {
            tsConfirmationNumber.setText(smConfirm);
        }

        // A shared-secret payment uses a template with only the first name. Otherwise the template
        // takes the first name and the delivery speed. Either result is parsed as HTML before
        // display.
        tsAdditionalInfo.setText(Html.fromHtml(isSharedSecret
                ? Utils.getFormattedResString(R.string.p2p_send_money_confirmation_shared_secret, toFirstName)
                : String.format(getString(R.string.p2p_send_money_confirmation_add_details_text), toFirstName, deliverySpeed)));

        ((Button) findViewById(R.id.Btn_SendMore)).setOnClickListener(new P2PNavigateClickListener(this));
        ((Button) findViewById(R.id.Btn_ViewActivities)).setOnClickListener(new ViewActivitiesClickListener(this));

        // Clear the fragment stack of the pay tab
        p2pActivity.clearFragmentStack(Utils.getResString(R.string.p2p_pay_tab_tag));
        // The action bar is re-enabled after the pay tab stack is cleared.
        p2pActivity.actionBarWrapper.setEnabled(true);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // The layout is inflated through the inflater from wrapInflater rather than the one passed
        // in. The result is kept in rootView and returned.
        final LayoutInflater lfater = wrapInflater(inflater);
        rootView = lfater.inflate(R.layout.p2p_send_money_details, null);
        return rootView;
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
    }
}
