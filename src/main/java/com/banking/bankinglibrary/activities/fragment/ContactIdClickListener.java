package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.View;

/**
 * Passes the id of the shown contact on to the parent activity when clicked.
 *
 */
public final class ContactIdClickListener implements View.OnClickListener {

    /**
     * Instance of the fragment.
     */
    public final ContactDetailsFragment fragment;

    /**
     * Create this listener.
     *
     * @param fragmentLoadView Fragment to create a listener for.
     */
    public ContactIdClickListener(final ContactDetailsFragment fragmentLoadView) {
        fragment = fragmentLoadView;
    }

    @Override
    public void onClick(final View v) {
        final Bundle b = new Bundle();
        // The contact must be non-null. The receiver of action 1041 reads the id under this key.
        b.putString("p2p_key_contact_id", fragment.contact.getId());
        fragment.parentActivity.handleAction(1041, b);
    }

}
