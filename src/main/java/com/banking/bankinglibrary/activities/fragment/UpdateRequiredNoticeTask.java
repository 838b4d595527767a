package com.banking.bankinglibrary.activities.fragment;

import com.banking.bankinglibrary.controller.BaseBankingFragment;

/**
 * Work the login screen posts to the front of its queue when it opens because a newer app is
 * required (kind 4): it shows the update dialog.
 */
public final class UpdateRequiredNoticeTask implements Runnable {
    public final LoginFragment fragment;
    public final int kind;

    public UpdateRequiredNoticeTask(LoginFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            fragment.showDialog(BaseBankingFragment.UPDATE_APP_DIALOG);
        }
    }
}
