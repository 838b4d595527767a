/*
 * Negative-button handler of the call dialog. It only dismisses the dialog through the
 * DialogFactory's presenter and reports no result, so cancelling differs from calling; without a
 * presenter it does nothing.
 */
package app.banking.helpers;

import android.content.DialogInterface;

import host.ActivityListener;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    public final DialogFactory dialogHost;

    public CancelClickListener(DialogFactory dialogHost) {
        this.dialogHost = dialogHost;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityListener presenter = dialogHost.presenterView;
        if (presenter != null) {
            presenter.dismissDialog();
        }
    }
}
