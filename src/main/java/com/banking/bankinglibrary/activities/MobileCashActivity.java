package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.MobileCashRequestCodeFragment;
import com.banking.bankinglibrary.activities.fragment.MobileCashSelectAccountFragment;
import com.banking.bankinglibrary.business.Dependencies;
import com.banking.bankinglibrary.data.AccountRepository;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashEligibleAccount;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * The host of the mobile cash access-code screens: it opens on the request-code screen for the
 * account passed under "account", or, without one, on the selection of an eligible checking
 * account; the screens move on (account selection, request code, questions) in the same container. The screens show their loading through this host's progress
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
                loadEligibleAccounts();
            }
        }
    }

    /**
     * Without a mobile cash account the user first picks one of the checking accounts the service
     * accepts: they are read off the main thread, then the selection screen opens with them (or,
     * with none, the error says so).
     */
    public void loadEligibleAccounts() {
        showProgress();
        final String userId;
        final List<Account> checking;
        try {
            userId = AccountRepository.INSTANCE.getCurrentUserId();
            checking = AccountRepository.INSTANCE.getOpenAccountsByType(Account.AccountTypeEnum.CHECKING);
        } catch (IllegalStateException notSignedIn) {
            showError(notSignedIn, R.string.mobile_cash_request_code_error_loading_accounts);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<MobileCashEligibleAccount> eligible = null;
                Exception failure = null;
                try {
                    eligible = Dependencies.INSTANCE.getMobileCashRepository().getValue()
                            .getEligibleAccounts(userId, checking);
                } catch (Exception e) {
                    failure = e;
                }
                final List<MobileCashEligibleAccount> result = eligible;
                final Exception error = failure;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        hideProgress();
                        if (error != null) {
                            showError(error, R.string.mobile_cash_request_code_error_loading_accounts);
                        } else if (result == null || result.isEmpty()) {
                            showError(null, R.string.mobile_cash_request_code_no_eligible_accounts);
                        } else {
                            MobileCashSelectAccountFragment fragment = new MobileCashSelectAccountFragment();
                            Bundle args = new Bundle();
                            args.putParcelableArrayList("eligibleCheckingAccounts", new ArrayList<>(result));
                            fragment.setArguments(args);
                            addFragmentWithTransaction(fragment, R.id.mobile_cash_container, false);
                        }
                    }
                });
            }
        }).start();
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
