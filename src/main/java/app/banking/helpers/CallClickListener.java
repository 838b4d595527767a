/*
 * Positive-button handler of the call dialog. It dismisses the dialog through the DialogFactory's
 * current presenter and then reports result 106, the id createDialog uses for that dialog; without
 * a presenter nothing happens.
 */
package app.banking.helpers;

import android.content.DialogInterface;

import host.ActivityListener;

public final class CallClickListener implements DialogInterface.OnClickListener {

    public final DialogFactory dialogHost;

    public CallClickListener(DialogFactory dialogHost) {
        this.dialogHost = dialogHost;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityListener presenter = dialogHost.presenterView;
        if (presenter != null) {
            presenter.dismissDialog();
            presenter.onDialogResult(106);
        }
    }
}
