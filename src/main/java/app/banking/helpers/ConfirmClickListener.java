package app.banking.helpers;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.banking.bankinglibrary.utils.Utils;

import host.ActivityListener;

/**
 * The OK of a message dialog: the dialog closes, the screen is told (dialog 103), and where the
 * message asked for it, the notification permission is requested next.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final DialogFactory dialogHost;
    public final boolean requestNotificationPermission;

    public ConfirmClickListener(DialogFactory dialogHost, boolean requestNotificationPermission) {
        this.dialogHost = dialogHost;
        this.requestNotificationPermission = requestNotificationPermission;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (dialogHost.resultCallback != null) {
            dialogHost.resultCallback.onConfirm();
        }
        ActivityListener presenter = dialogHost.presenterView;
        if (presenter == null) {
            return;
        }
        presenter.dismissDialog();
        presenter.onDialogResult(103);
        if (requestNotificationPermission && presenter instanceof Fragment) {
            Utils.requestNotificationPermission(((Fragment) presenter).getActivity());
        }
    }
}
