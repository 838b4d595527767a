/*
 * Opens the pay tab for the fragment's current contact. It passes the contact, its id and a
 * read-only flag in a Bundle.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

public final class P2PSendMoneyPayTabListener implements View.OnClickListener {
    public final P2PSendMoneyFragment fragment;

    public P2PSendMoneyPayTabListener(P2PSendMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int i = P2PSendMoneyFragment.DEFAULT_STATE;
        P2PSendMoneyFragment f = fragment;
        Bundle b = new Bundle();
        b.putParcelable("p2p_key_contact_entry", f.contactEntry);
        // contactEntry must be non-null here, since getId is called on it directly. The pay tab
        // opens with editing turned off.
        b.putString("p2p_key_contact_id", f.contactEntry.getId());
        b.putBoolean("p2p_key_editable_mode", false);
        f.tabHost.openTab(Utils.getString(R.string.p2p_pay_tab_tag), PayTabFragment.class, b);
    }
}
