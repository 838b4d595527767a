package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

/**
 * Finishes the hosting activity when clicked.
 *
 */
public final class FinishActivityClickListener implements View.OnClickListener {

    /**
     * Fragment which is creating this listener.
     */
    public final QuickBalanceFragment fragment;

    /**
     * Create this listener.
     * @param qbFrag QuickBalanceFragment which is creating this listener.
     */
    public FinishActivityClickListener(final QuickBalanceFragment qbFrag) {
        fragment = qbFrag;
    }

    @Override
    public void onClick(final View v) {
        // Closes the whole hosting activity, not only this fragment. Requires the fragment to be
        // attached.
        fragment.getActivity().finish();
    }

}
