package app.banking.helpers;

import android.content.DialogInterface;

import ui.DialogEventHandler;

public final class CallClickListener implements DialogInterface.OnClickListener {

    public final DialogFactory dialogHost;

    public CallClickListener(DialogFactory dialogHost) {
        this.dialogHost = dialogHost;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogEventHandler presenter = dialogHost.presenterView;
        if (presenter != null) {
            presenter.dismissDialog();
            dialogHost.presenterView.onDialogAction(106);
        }
    }
}
