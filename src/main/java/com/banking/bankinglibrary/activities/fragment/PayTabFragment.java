package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PToken;

/**
 * The pay tab's send-money screen for a contact from the contact list. In editable mode (the
 * entry did not pass validation) the recipient button asks whether the contact is paid at a mobile
 * number or an email address before the payment can go out.
 */
public class PayTabFragment extends P2PSendMoneyFragment {

    /** True when the contact entry still has to be fixed by the user. */
    public boolean editableMode;

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Bundle args = getArguments();
        editableMode = args != null && args.getBoolean("p2p_key_editable_mode", false);
        if (editableMode && contactEntry != null) {
            helperView.setText(R.string.p2p_contact_token_type_title);
            recipientButton.setOnClickListener(view -> showContactTokenTypeDialog());
        }
    }

    /** Opens the popup that asks for the kind of token the contact is paid at. */
    public void showContactTokenTypeDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.p2p_contact_token_type_popup);
        final ContactTokenTypeClickListener listener = new ContactTokenTypeClickListener(this, dialog);
        dialog.findViewById(R.id.popup_phone).setOnClickListener(listener);
        dialog.findViewById(R.id.popup_email).setOnClickListener(listener);
        dialog.show();
    }

    /** Pays the contact's token as the type chosen and refreshes the form. */
    public static void onContactTokenTypeSelected(final PayTabFragment fragment, final P2PContactTokenTypeEnum type) {
        if (fragment.contactEntry == null) {
            return;
        }
        fragment.contactEntry.setContactTokenType(type);
        fragment.contactToken = new P2PToken(fragment.contactEntry.getId(), fragment.contactEntry.getContactTokenInfo(), type);
        fragment.helperView.setText(fragment.contactEntry.getContactTokenInfo());
        fragment.updateDisplay();
    }
}
