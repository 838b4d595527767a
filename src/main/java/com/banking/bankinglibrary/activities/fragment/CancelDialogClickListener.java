/*
 * Dialog button handler that calls dismissDialog on the ConfigAccess host it was built with,
 * whichever button triggered it.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

public final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public final ConfigAccess host;

    public CancelDialogClickListener(ConfigAccess host) {
        this.host = host;
    }

    @Override
    public final void onClick(final DialogInterface dialog,
                                 final int which) {
        host.dismissDialog();
    }
}
