/*
 * Fills the header above destination selection with the payee's name, the formatted contact token
 * and the formatted payment amount. On first creation the values come from intent extras;
 * afterwards they come from saved state, and onSaveInstanceState writes them back under the same
 * keys. No dialogs are offered: isDialogEnabled returns false and createDialog returns null for
 * any ID.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.BaseActivity;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PMoney;

import formatting.TokenFormatter;
import app.banking.helpers.CurrencyFormatter;

//Fragment containing the header of OOB initiation page
public class P2POOBInitiateHeaderFragment extends BaseActivity {

    /**
     * Required in onActivityCreated, where its amount is read without a null check.
     */
    public P2PMoney amount;
    public String contactToken;
    /**
     * Saved as its string value and rebuilt with fromValue. onSaveInstanceState calls value() on
     * it, so it must be non-null by then.
     */
    public P2PContactTokenTypeEnum contactType;
    public String contactName;

    public final boolean isDialogEnabled() {
        return false;
    }

    public final Dialog createDialog(int _arg0) {
        return null;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState == null) {
            final Intent intent = getIntent();
            contactName = intent.getStringExtra("p2p_contact_name_key");
            contactToken = intent.getStringExtra("p2p_contact_token_key");
            contactType = P2PContactTokenTypeEnum.fromValue(intent.getStringExtra("p2p_contact_type_key"));
            amount = (P2PMoney) intent.getSerializableExtra("p2p_amount_entry_key");
        } else {
            final Bundle bundle = savedInstanceState;
            contactName = bundle.getString("p2p_contact_name_key");
            contactToken = bundle.getString("p2p_contact_token_key");
            contactType = P2PContactTokenTypeEnum.fromValue(bundle.getString("p2p_contact_type_key"));
            amount = (P2PMoney) bundle.getSerializable("p2p_amount_entry_key");
        }

        String contact_name = contactName;
        String contact_token = contactToken;
        P2PContactTokenTypeEnum contact_type = contactType;
        P2PMoney amount = this.amount;

        TextView nameView = (TextView) findViewById(R.id.txt_header_contact_name);
        if (nameView != null) {
            nameView.setText(contact_name);
        }

        TextView tokenView = (TextView) findViewById(R.id.txt_header_contact_token);
        if (tokenView != null) {
            // The token is formatted according to its contact type.
            String token = TokenFormatter.format(contact_token, contact_type);
            tokenView.setText(token);
        }

        TextView amountView = (TextView) findViewById(R.id.txt_header_payment);
        if (amountView != null) {
            // The amount is converted to a string before being passed to the currency formatter.
            String amountS = CurrencyFormatter.format(amount.getAmount().toString());
            amountView.setText(amountS);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater _inflater, ViewGroup _container, Bundle _args) {
        // Unlike the OOB fragments, this uses the inflater as given rather than through
        // wrapInflater.
        rootView = _inflater.inflate(R.layout.p2p_oob_header_layout, null);
        return rootView;
    }

    @Override
    public final void onSaveInstanceState(Bundle _outState) {
        super.onSaveInstanceState(_outState);
        // Saved under the same keys the intent used, so both paths in onActivityCreated read
        // alike.
        _outState.putString("p2p_contact_name_key", contactName);
        _outState.putString("p2p_contact_token_key", contactToken);
        _outState.putString("p2p_contact_type_key", contactType.value());
        _outState.putSerializable("p2p_amount_entry_key", amount);
    }
}
