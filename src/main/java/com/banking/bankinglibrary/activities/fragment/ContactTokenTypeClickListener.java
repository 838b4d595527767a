/*
 * Closes the contact type popup and tells PayTabFragment which token type was picked.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactTokenTypeEnum;

public final class ContactTokenTypeClickListener implements View.OnClickListener
{
    public final Dialog dialog;
    public final PayTabFragment parentFragment;

    public ContactTokenTypeClickListener(PayTabFragment parentFragment, Dialog dialog)
    {
        this.parentFragment = parentFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // The id is read before the dismiss. Only the popup_phone view picks PHONE_TOKEN; any
        // other clicked view falls through to EMAIL_TOKEN.
        final int id = view.getId();
        dialog.dismiss();

        if (R.id.popup_phone == id)
        {
            PayTabFragment.onContactTokenTypeSelected(parentFragment, P2PContactTokenTypeEnum.PHONE_TOKEN);
        }
        else
        {
            PayTabFragment.onContactTokenTypeSelected(parentFragment, P2PContactTokenTypeEnum.EMAIL_TOKEN);
        }
    }
}
