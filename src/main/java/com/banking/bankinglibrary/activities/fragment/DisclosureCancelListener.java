/*
 * Dialog button listener that calls dismissDialog on the DisclosureFragment it was built with,
 * whichever button id it receives.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

public final class DisclosureCancelListener implements DialogInterface.OnClickListener {
    public final DisclosureFragment fragment;

    public DisclosureCancelListener(final DisclosureFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int id) {
        fragment.dismissDialog();
    }
}
