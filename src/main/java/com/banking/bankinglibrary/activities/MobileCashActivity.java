package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.MobileCashRequestCodeFragment;
import com.banking.bankinglibrary.activities.fragment.MobileCashWelcomeFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashAccount;


/**
 * The host of the mobile cash access-code screens: it opens on the request-code screen for the
 * account passed under "account", or, without one, on the welcome screen, which leads to the
 * selection of an eligible checking account; the screens move on (account selection, request code, questions) in the same container. The screens show their loading through this host's progress
 * and their failures through its error dialog.
 */
public class MobileCashActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithFragments(R.layout.mobile_cash_activity, null, false);
        titleBarHelper.setTitle(R.string.navigation_mobilecash);
        if (savedInstanceState == null) {
            MobileCashAccount account = getIntent().getParcelableExtra("account");
            if (account != null) {
                addFragmentWithTransaction(MobileCashRequestCodeFragment.Factory.newInstance(account),
                        R.id.mobile_cash_container, false);
            } else {
                addFragmentWithTransaction(new MobileCashWelcomeFragment(), R.id.mobile_cash_container, false);
            }
        }
    }

    /** Shows the progress over the current screen. */
    public void showProgress() {
        View progress = findViewById(R.id.mobile_cash_progress);
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        View progress = findViewById(R.id.mobile_cash_progress);
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }

    /**
     * A request of the screen failed: the progress goes and a dialog says what could not be done
     * (the message of messageId); the cause is only logged.
     */
    public void showError(Throwable error, int messageId) {
        hideProgress();
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.AlertTitle_Sorry)
                .setMessage(messageId)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** The same as showError, for the account selection screen. */
    public void showErrorMessage(Throwable error, int messageId) {
        showError(error, messageId);
    }
}
