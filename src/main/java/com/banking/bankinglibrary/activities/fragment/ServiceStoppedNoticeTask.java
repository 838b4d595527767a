package com.banking.bankinglibrary.activities.fragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

/**
 * Work the login screen posts to the front of its queue when it opens because the app's service
 * stopped (kind 5): it tells the user in an error dialog.
 */
public final class ServiceStoppedNoticeTask implements Runnable {
    public final LoginFragment fragment;
    public final int kind;

    public ServiceStoppedNoticeTask(LoginFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 5) {
            fragment.showErrorDialog(kind, Utils.getString(R.string.AlertMessage_Service_Stopped),
                    Utils.getString(R.string.dialog_fragment_positive_button));
        }
    }
}
