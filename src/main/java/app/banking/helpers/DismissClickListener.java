package app.banking.helpers;

import android.content.DialogInterface;

import host.ActivityListener;

/**
 * Closes the dialog of the screen that shows it, leaving the screen as it is.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {

    public final DialogFactory dialogHost;

    public DismissClickListener(DialogFactory dialogHost) {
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
