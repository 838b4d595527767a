/*
 * Keeps the accounts list in the primary frame and one detail view (transaction history,
 * additional details or the SSO browser) in the secondary frame; in single-pane layouts both
 * frames are the same view. FragmentController looks fragments up by the tags from getFragmentTag
 * and places them through getContainerId. Its state and the current account are saved in
 * onSaveInstanceState and restored in onCreate. Between onStart and onStop the activity listens on
 * the event bus, and a reselected accounts item brings the list back.
 */
package com.banking.bankinglibrary.activities;

import android.app.SearchManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.AccountsFragment;
import com.banking.bankinglibrary.activities.fragment.AdditionalAccountDetailsFragment;
import com.banking.bankinglibrary.activities.fragment.SsoBrowserFragment;
import com.banking.bankinglibrary.activities.fragment.TransactionHistoryFragment;
import com.banking.bankinglibrary.analytics.IfsAppSection;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.BaseFragment;
import com.banking.bankinglibrary.controller.FragmentController;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;
import com.banking.bankinglibrary.utils.Utils;

import events.AccountItemReselectedEvent;
import app.banking.helpers.AccountUtils;
import events.AppSession;
import tracking.AnalyticsTracker;

import java.util.List;

/**
 * Activity that shows the accounts list with account history and details, in single or dual pane layout.
 */
public class AccountDetailActivity extends AccountDetailActivityBase implements FragmentController.FragmentHost, AccountsFragment.AccountDetailHost,
        TransactionHistoryFragment.AccountSelectionListener {

    public static final int DEFAULT_PANE_INDEX = 0;

    public FragmentController fragmentController;

    /**
     * True when the inflated layout contains R.id.single_pane; set in onCreate before any fragment
     * is placed.
     */
    public boolean singlePane;

    public View primaryFrame;

    /**
     * The same view as primaryFrame in single-pane layouts, so every fragment then shares one
     * container.
     */
    public View secondaryFrame;

    /**
     * Restored from and saved to the instance state. When it is non-null in dual pane, onResume
     * reopens its history.
     */
    public Account currentAccount;

    /**
     * Registered as a fragment attach listener in onCreate, before the controller is built.
     */
    public final AccountDetailFragmentListener backStackListener = new AccountDetailFragmentListener(this);

    public final void showAccountDetailFragment() {
        // In single pane the detail fragments sit above the list in the one container, so they are
        // removed to bring the list back to the top.
        if (singlePane) {
            AdditionalAccountDetailsFragment additionalAccountDetailsFragment = (AdditionalAccountDetailsFragment) fragmentController
                    .findFragment("AdditionalAccountDetailsFragment");
            if (additionalAccountDetailsFragment != null) {
                fragmentController.removeFragment(additionalAccountDetailsFragment);
            }
            SsoBrowserFragment ssoBrowserFragment = (SsoBrowserFragment) fragmentController.findFragment("SSOBrowserFragment");
            if (ssoBrowserFragment != null) {
                fragmentController.removeFragment(ssoBrowserFragment);
            }
            TransactionHistoryFragment transactionHistoryFragment = (TransactionHistoryFragment) fragmentController.findFragment("AccountsHistoryFragment");
            if (transactionHistoryFragment != null) {
                fragmentController.removeFragment(transactionHistoryFragment);
            }
        }

        AccountsFragment fragment = (AccountsFragment) fragmentController.findFragment("AccountDetailFragment");
        // Added only when missing, so a list that already exists is kept as it is.
        if (fragment == null) {
            fragment = new AccountsFragment();
            Bundle args = new Bundle();
            final Bundle extras = this.getIntent().getExtras();
            // The loading dialog shows unless the launching intent carries ACCOUNTS_CLICKED=true;
            // an intent with no extras shows it.
            boolean showLoadingWheel = extras == null || !(extras.getBoolean("ACCOUNTS_CLICKED"));
            args.putBoolean("SHOW_LOADING_DIALOG", showLoadingWheel);
            fragment.setArguments(args);
            fragmentController.addFragment(fragment);
        }
    }

    public final void showSsoBrowser(Account account) {
        AdditionalAccountDetailsFragment additionalAccountDetailsFragment = (AdditionalAccountDetailsFragment) fragmentController.findFragment("AdditionalAccountDetailsFragment");
        if (additionalAccountDetailsFragment != null) {
            fragmentController.removeFragment(additionalAccountDetailsFragment);
        }
        TransactionHistoryFragment transactionHistoryFragment = (TransactionHistoryFragment) fragmentController.findFragment("AccountsHistoryFragment");
        if (transactionHistoryFragment != null) {
            fragmentController.removeFragment(transactionHistoryFragment);
        }
        // An existing SSO fragment is removed and rebuilt so it loads this account's broker URL.
        // The recursive call then builds it once findFragment no longer returns it.
        SsoBrowserFragment fragment = (SsoBrowserFragment) fragmentController.findFragment("SSOBrowserFragment");
        if (fragment == null) {
            fragment = new SsoBrowserFragment();
            Bundle args = new Bundle();
            args.putBoolean("IS_EXTERNAL_BROKER_URL", true);
            args.putBoolean("KEY_SSO_SHOW_CHROME_ALERT", false);

            args.putString("key_launch_screen", "navigation_screen");
            String title = Utils.getString(R.string.Account_DetailScreen_Title);
            args.putString("KEY_SSO_WEBVIEW_TITLE", title);

            String url = AccountUtils.getExternalBrokerUrl(account);
            args.putString("KEY_SSO_REQUEST_URL", url);

            fragment.setArguments(args);
            fragmentController.addFragment(fragment);
        } else {
            fragmentController.removeFragment(fragment);
            showSsoBrowser(account);
        }
    }

    public final void showAccountHistory(Account account) {

        // The SSO browser is used only for a non-null account that has a TPV reference and a valid
        // external broker URL; every other account, including null, goes to transaction history.
        if ((account != null) && AccountUtils.hasTpvReference(account) && Utils.isValidUrl(AccountUtils.getExternalBrokerUrl(account))) {
            showSsoBrowser(account);
        } else {
            SsoBrowserFragment ssoBrowserFragment = (SsoBrowserFragment) fragmentController.findFragment("SSOBrowserFragment");
            if (ssoBrowserFragment != null) {
                fragmentController.removeFragment(ssoBrowserFragment);
            }
            AdditionalAccountDetailsFragment additionalAccountDetailsFragment = (AdditionalAccountDetailsFragment) fragmentController
                    .findFragment("AdditionalAccountDetailsFragment");
            if (additionalAccountDetailsFragment != null) {
                fragmentController.removeFragment(additionalAccountDetailsFragment);
            }
            TransactionHistoryFragment transactionHistoryFragment = (TransactionHistoryFragment) fragmentController.findFragment("AccountsHistoryFragment");

            // A new history fragment gets the account and pane mode as arguments, while an
            // existing one is switched in place through updateAccount.
            if (transactionHistoryFragment == null) {
                transactionHistoryFragment = new TransactionHistoryFragment();
                Bundle args = new Bundle();
                args.putParcelable("ACCOUNT_KEY", account);
                args.putBoolean("IS_SINGLE_PANE_KEY", singlePane);
                args.putBoolean("IS_ACCOUNT_CLICKED", true);

                transactionHistoryFragment.setArguments(args);
                fragmentController.addFragment(transactionHistoryFragment);
            } else {
                transactionHistoryFragment.updateAccount(account);
            }
        }
    }

    @Override
    public final AccountsFragment getAccountsFragment() {
        return (AccountsFragment) fragmentController.findFragment("AccountDetailFragment");
    }

    @Override
    public final int getContainerId(Fragment fragment, String tag) {
        // Only the accounts list goes to the primary frame; every other fragment goes to the
        // secondary one.
        return fragment instanceof AccountsFragment ? primaryFrame.getId() : secondaryFrame.getId();
    }

    @Override
    public final void showAdditionalDetails(Account account) {
        AdditionalAccountDetailsFragment fragment = (AdditionalAccountDetailsFragment) fragmentController.findFragment("AdditionalAccountDetailsFragment");
        // If the details fragment is already present nothing happens, and the account passed in is
        // not applied to it.
        if (fragment == null) {
            fragment = new AdditionalAccountDetailsFragment();
            Bundle args = new Bundle();
            args.putParcelable("ACCOUNT_KEY", account);
            fragment.setArguments(args);
            fragmentController.addFragment(fragment);
        }
    }

    @Override
    public final String getFragmentTag(Fragment fragment) {
        // These tags must match the strings used with findFragment throughout this class. Any
        // other fragment type gets an empty tag.
        String tag = "";
        if (fragment instanceof AccountsFragment) {
            tag = "AccountDetailFragment";
        } else if (fragment instanceof TransactionHistoryFragment) {
            tag = "AccountsHistoryFragment";
        } else if (fragment instanceof AdditionalAccountDetailsFragment) {
            tag = "AdditionalAccountDetailsFragment";
        } else if (fragment instanceof SsoBrowserFragment) {
            tag = "SSOBrowserFragment";
        }
        return tag;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.refreshLatestTimeStamp();

        getSupportFragmentManager().addFragmentOnAttachListener(backStackListener);

        fragmentController = new FragmentController(this, getSupportFragmentManager());

        // Controller state is restored before the layout is set, so that restoreFragments below
        // can rebuild the stack it held.
        if (null != savedInstanceState) {
            currentAccount = savedInstanceState.getParcelable("CurrentAccountKey");
            fragmentController.restoreState(savedInstanceState.getBundle("DualPaneStateKey"));
        }

        setContentWithFragments(R.layout.account_details_activity, new int[] {}, true);
        // Frames are read before any fragment is placed because getContainerId depends on them.
        singlePane = findViewById(R.id.single_pane) != null;
        primaryFrame = findViewById(R.id.prime_frame);
        secondaryFrame = singlePane ? primaryFrame : findViewById(R.id.second_frame);

        // A restored stack is rebuilt; otherwise a fresh accounts list is added.
        if (!fragmentController.fragmentStack.isEmpty()) {
            fragmentController.restoreFragments();
        } else {
            showAccountDetailFragment();
        }

        final Intent intent = getIntent();
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            intent.getStringExtra(SearchManager.QUERY);
        }
        titleBarHelper.setBackVisible(false);

        // The sizes are static and computed only while imageHeight is still 0. For a 1080 by 1920
        // portrait screen the result is 540 wide and 960 high; in landscape, with 1920 by 1080,
        // the swap gives the same 540 by 960.
        if (Utils.imageHeight == 0) {
            final int screenWidth = Utils.getScreenWidth();
            final int screenHeight = Utils.getScreenHeight();
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Use half of the screen dimensions, swapped by orientation.
                Utils.imageWidth = screenWidth / 2;
                Utils.imageHeight = screenHeight / 2;
            } else {
                Utils.imageWidth = screenHeight / 2;
                Utils.imageHeight = screenWidth / 2;
            }
        }

        appLifecycleMonitor.register(getApplication());
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // We don't want to pop the single pane fragment. If we are on
            // dual pane layout, we can pop fragments one by one.
            final int threshold = singlePane ? 1 : 2;
            FragmentManager fragmentManager = getSupportFragmentManager();
            List<Fragment> stack = fragmentManager.getFragments();
            if (stack.size() > threshold) {
                fragmentManager.popBackStack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A new intent with ACCOUNTS_CLICKED brings the list back, and a non-empty search
            // query is passed to the history fragment only if one is shown.
            if ((intent.getExtras() != null) && intent.getExtras().getBoolean("ACCOUNTS_CLICKED")) {
                showAccountDetailFragment();
            }

            TransactionHistoryFragment transactionHistoryFragment = (TransactionHistoryFragment) fragmentController
                    .findFragment("AccountsHistoryFragment");

            if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
                final String query = intent.getStringExtra(SearchManager.QUERY);
                if (!TextUtils.isEmpty(query) && transactionHistoryFragment != null) {
                    transactionHistoryFragment.sendSearchQuery(query);
                }
            }

        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        AnalyticsTracker.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsTracker.resume(this);
        AnalyticsTracker.trackState(IfsAppState.ACCOUNT_TNX);
        AnalyticsTracker.trackSection(IfsAppSection.ACCOUNTS);
        // Only in dual pane does resuming reopen the current account's history next to the list.
        if (currentAccount != null && !singlePane) {
            showAccountHistory(currentAccount);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("CurrentAccountKey", currentAccount);
        outState.putBundle("DualPaneStateKey", fragmentController.saveState());
        outState.putBoolean("IS_SINGLE_PANE_KEY", singlePane);
    }

    @Override
    public final void onStart() {
        // The subscription lasts from onStart to onStop, so reselect events reach the activity
        // only while it is started.
        Utils.getBus().register(this);
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
        Utils.getBus().unregister(this);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onAccountItemReselected(AccountItemReselectedEvent event) {
        showAccountDetailFragment();
    }

    @Override
    public final void updateAccessibility() {
        List<Fragment> listFragments = getSupportFragmentManager().getFragments();
        // Needs at least one fragment, and the last one must be a BaseFragment; an empty list
        // would throw.
        Fragment currentFragment = (BaseFragment) getSupportFragmentManager().getFragments().get(listFragments.size() - 1);
        // In dual pane, while additional details are on top only the history is hidden from
        // accessibility, and other views keep their current setting.
        if (singlePane) {
            // In single-pane mode, simply make only the top
            // fragment (that is, the fragment the user is
            // currently interacting with) important for accessibility.
            // That will be the last one in the array list.
            for (Fragment fragment : listFragments) {
                View view = fragment.getView();
                if (view != null) {
                    if (fragment.equals(currentFragment)) {
                        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    } else {
                        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                    }
                }
            }
        } else if (currentFragment instanceof AdditionalAccountDetailsFragment) {
            // Hide the transaction history from accessibility
            // while the additional account details are shown.
            for (Fragment fragment : listFragments) {
                View view = fragment.getView();
                if (view != null) {
                    if (fragment instanceof TransactionHistoryFragment) {
                        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                    }
                }
            }
        } else {
            // Otherwise make the top fragment important for accessibility.
            if (currentFragment.getView() != null) {
                currentFragment.getView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
        }
    }

    @Override
    public final StaticNavigationItem getCurrentNavItem() {
        // BMA users are placed under the BMA accounts navigation item; everyone else under the
        // ordinary accounts item.
        if (AppSession.getInstance().isBmaUser)
            return StaticNavigationItem.BMA_ACCOUNTS;
        else
            return StaticNavigationItem.ACCOUNTS;
    }
}
