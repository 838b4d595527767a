/*
 * Dialog click handler that, whichever button it is attached to, sends the disclosure fragment's
 * user to login with both flags false and then finishes the fragment.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

public final class DisclosureDialogClickListener implements DialogInterface.OnClickListener {
    public final DisclosureFragment fragment;

    public DisclosureDialogClickListener(DisclosureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.navigateToLogin(false, false);
        fragment.finish();
    }
}
