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
    public final P2PPaymentDetailFragment fragment;

    /**
     * Create this listener.
     *
     * @param fragmentLoadView Fragment to create a listener for.
     */
    public ContactIdClickListener(final P2PPaymentDetailFragment fragmentLoadView) {
        fragment = fragmentLoadView;
    }

    @Override
    public void onClick(final View v) {
        final Bundle b = new Bundle();
        // The payment must be non-null. Request 1041 (cancel payment) reads its id under this key.
        b.putString("p2p_key_contact_id", fragment.paymentContainer.getId());
        fragment.p2pActivity.startRequest(1041, b);
    }

}
