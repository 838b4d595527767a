/*
 * Switches the send-money form into amount entry when the amount field is tapped. It focuses the
 * field, shows the soft keyboard, adjusts the layout for the device type and disables the other
 * inputs. Tablets hide the label and the first row and left-align the amount area. Phones show the
 * amount label and a greyout over the rest of the form.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.utils.Utils;
import tracking.AnalyticsTracker;

public final class P2PAmountFieldClickListener implements View.OnClickListener
{

    public final P2PSendMoneyFragment fragment;

    public P2PAmountFieldClickListener(P2PSendMoneyFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        AnalyticsTracker.trackState(IfsAppState.TRACK_POPMONEY_SEND_MONEY_AMOUNT_FIELD_UPDATED);
        // Focus is requested first so showSoftInput has a focused view to send the keyboard to.
        fragment.amountField.requestFocus();

        //get the instance of InputMethodManager and display the keypad while clicking on the send amount box
        InputMethodManager imm = (InputMethodManager) fragment.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(fragment.amountField, 0);

        if (Utils.isTablet())
        {
            // labelView is checked for null here, as the greyout is on the phone path, so a
            // missing view of either kind is skipped rather than throwing.
            if (null != fragment.labelView)
            {
                fragment.labelView.setVisibility(View.GONE);
            }
            fragment.firstRowView.setVisibility(View.GONE);
            ((RelativeLayout) fragment.findViewById(R.id.p2p_money_layout)).setGravity(Gravity.LEFT);
            fragment.amountRow.setGravity(Gravity.LEFT);
            fragment.amountHintView.setGravity(Gravity.LEFT);
        }
        else
        {
            fragment.findViewById(R.id.p2p_amount_label).setVisibility(View.VISIBLE);
            // Greyout the rest of the form
            final View greyout = fragment.findViewById(R.id.p2p_send_money_greyout);
            if (greyout != null)
            {
                greyout.setVisibility(View.VISIBLE);
            }
        }

        // Disable first row
        fragment.firstRowView.setEnabled(false);
        fragment.fromField.setEnabled(false);
        fragment.toField.setEnabled(false);
        fragment.recipientButton.setEnabled(false);

        // Hide the helper view
        fragment.helperView.setVisibility(View.GONE);

        // The hint shows only with a recipient and a non-empty name. A null recipientName, for
        // example, shows the amount row instead, even when hasRecipient is true.
        if (fragment.hasRecipient && !TextUtils.isEmpty(fragment.recipientName))
        {
            fragment.amountHintView.setVisibility(View.VISIBLE);
        }
        else
        {
            fragment.amountRow.setVisibility(View.VISIBLE);
        }
        // The loader is updated after all visibility and enabled changes are made.
        fragment.loader.update();
    }
}
