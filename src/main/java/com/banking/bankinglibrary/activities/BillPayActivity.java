/*
 * Hosts bill pay's three tabs (pay, scheduled payments, payees) and runs the startup that must
 * finish before they appear. On a fresh start, onCreate shows a progress dialog and sends a list
 * of startup requests to BillPayStartupService. The outcome comes back over the event bus as a
 * success or an error event, which this activity only receives between onStart and onStop. Success
 * builds the tabs. Failure shows an error state or hands off to the registration or disclosures
 * screen. The startupFailed and startupComplete flags survive recreation, and results from child
 * screens and new intents switch tabs and reach the tab fragments through the listener fields.
 */
package com.banking.bankinglibrary.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.greenrobot.eventbus.Subscribe;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.BillPayExistingPayeeFragment;
import com.banking.bankinglibrary.activities.fragment.BillPayPayeeFragment;
import com.banking.bankinglibrary.activities.fragment.BillPayPaymentFragment;
import com.banking.bankinglibrary.activities.fragment.BillPayScheduledPaymentsFragment;
import com.banking.bankinglibrary.activities.fragment.ErrorStateFragment;
import com.banking.bankinglibrary.adapters.TabInfo;
import com.banking.bankinglibrary.adapters.TabsPagerAdapter;
import com.banking.bankinglibrary.components.errorhandler.ErrorDialogFragment;
import com.banking.bankinglibrary.components.errorhandler.ErrorHandler;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatusContainer;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.controller.StartupCoordinator;
import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.PayeeDataContainer;
import com.banking.bankinglibrary.model.request.beans.BillPayBaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayDataChangeObj;
import com.banking.bankinglibrary.model.request.beans.BillPayPayeeInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayUserIdInfoObj;
import com.banking.bankinglibrary.model.request.beans.PayeeInfoObj;
import com.banking.bankinglibrary.model.request.beans.SecureConfigObj;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;
import com.banking.bankinglibrary.services.BillPayStartupService;
import com.banking.bankinglibrary.utils.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import events.BillPayRequestErrorEvent;
import events.BillPayRequestSuccessEvent;
import app.banking.helpers.ComponentLocator;
import app.banking.helpers.ViewFinder;
import app.banking.helpers.DialogFactory;
import listeners.PayeeListenerHost;
import events.AppSession;
import app.theme.ColorResources;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity hosting the bill pay tabs: pay, scheduled payments and payees.
 */
public class BillPayActivity extends IFSActivityController implements PayeeListenerHost {
    
    /**
     * No method here assigns these listener fields, and a null field makes the related action a
     * no-op. The code casts them back to concrete fragments: makePaymentListener and
     * payeeRequestListener to BillPayPaymentFragment, and existingPayeeListener to
     * BillPayExistingPayeeFragment. So only those fragment types may be stored here.
     */
    public ExistingPayeeListener existingPayeeListener;
    public MakePaymentListener makePaymentListener;
    public PayeeRequestListener payeeRequestListener;
    /**
     * Both flags are saved in onSaveInstanceState. On restore, onCreate shows the error state
     * when startupFailed is true, and rebuilds the tabs when only startupComplete is true.
     */
    public boolean startupFailed = false;
    public boolean startupComplete = false;
    /**
     * Listeners that onNewIntent tells about an added payee. addListener keeps the list free of
     * duplicates, so each listener is called once per intent, and removeListener takes one out
     * only if it is present.
     */
    public final ArrayList<PayeeAddedListener> payeeAddedListeners = new ArrayList<BillPayActivity.PayeeAddedListener>();
    
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Built by setupTabs and null until then. onActivityResult and onNewIntent look up tab
     * positions through it, so they need the tabs to exist.
     */
    public TabsPagerAdapter pagerAdapter;
    public PageChangeListener pageChangeListener;
    public static final int DEFAULT_FLAG = 0;
    /**
     * Progress dialog shown while the startup requests run. Either startup event cancels it and
     * sets it to null, so it is closed only once.
     */
    public AlertDialog loadingDialog;
    
    
    /**
     * Creates a new adapter with the tabs in a fixed order: pay at 0, scheduled payments at 1,
     * payees at 2. It runs after a successful startup, or when a completed startup is restored,
     * and replaces any earlier adapter.
     */
    public final void setupTabs() {
        // Initialise ViewPager
        this.pagerAdapter = new TabsPagerAdapter(this, getSupportFragmentManager());
        

        TabInfo info = new TabInfo(R.id.bill_pay_fragment_id,null, BillPayPaymentFragment.class,
                Utils.getString(R.string.bill_pay_title_pay));
        this.pagerAdapter.tabs.add(info);
        // adding scheduled payments fragment to viewpager
        info = new TabInfo(R.id.bill_pay_scheduled_payments_fragment_id, null, BillPayScheduledPaymentsFragment.class,
                Utils.getString(R.string.bill_pay_title_scheduled));
        this.pagerAdapter.tabs.add(info);
        
        info = new TabInfo(R.id.bill_pay_payee_fragment_id,null, BillPayPayeeFragment.class,
                Utils.getString(R.string.bill_pay_title_payee));
        this.pagerAdapter.tabs.add(info);
       
        tabLayout.setVisibility(View.VISIBLE);
        // The toolbar scrolls off with the content and comes back on any scroll in the opposite
        // direction.
        final AppBarLayout.LayoutParams toolbarLayoutParams =
                (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        toolbarLayoutParams.setScrollFlags(
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                        AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        
        // setupWithViewPager fills the tab strip from the pager's adapter, so the adapter has to
        // be set first.
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout.setupWithViewPager(viewPager);
    }
    
    
    /**
     * Implemented by tab fragments that react when their page gets selected.
     */
    public interface PageVisibilityListener {

        /**
         * Called when the page of the fragment was selected.
         */
        void onPageVisible();
    }

    /**
     * Implemented by tabs whose data can go stale while they are shown.
     */
    public interface RefreshListener {

        /**
         * Reloads the data when it is stale.
         */
        void onRefresh();
    }

    /**
     * Marker for the existing payee list, used when a payee was deleted.
     */
    public interface ExistingPayeeListener {
    }

    /**
     * Marker for the payment tab, used to start a payment for a payee.
     */
    public interface MakePaymentListener {
    }

    /**
     * Marker for the tab that loads payee info for a returned payee id.
     */
    public interface PayeeRequestListener {
    }

    /**
     * Notified when a payee was added.
     */
    public interface PayeeAddedListener {
        void onPayeeAdded();
    }

    /**
     * Tells the fragment of the selected page that it became visible.
     */
    public final class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * {@inheritDoc}.
         */
        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Intentionally left blank
        }

        /**
         * {@inheritDoc}.
         */
        @Override
        public final void onPageScrollStateChanged(int state) {
            // Intentionally left blank
        }

        /**
         * {@inheritDoc}.
         */
        @Override
        public final void onPageSelected(int position) {
            // The fragment is picked by the pager's current item index within the fragment
            // manager's list. That list's order therefore has to match the tab order from
            // setupTabs.
            final List<Fragment> fragLists = BillPayActivity.this.getSupportFragmentManager().getFragments();

            final Fragment fragment = fragLists.get(BillPayActivity.this.viewPager.getCurrentItem());
            
            // Fragments that don't implement PageVisibilityListener are skipped.
            if(fragment instanceof PageVisibilityListener) {
                ((PageVisibilityListener) fragment).onPageVisible();
            }
        }

    }

    /**
     * Show error state.
     */
    public final void showErrorState() {
        // Makes the error container visible and adds an ErrorStateFragment to it through
        // addFragmentToStack. Both error paths and the restore of a failed startup call it.
        int container = R.id.error_state_container;
        findViewById(container).setVisibility(View.VISIBLE);
        addFragmentToStack(new ErrorStateFragment(), container);
    }
    
    /**
     * Routes results by request id. Id 102 with result 103 selects the scheduled payments tab. Ids
     * 104 and 109 with result 112 select the pay tab and start a payment for the returned payeeId.
     * Id 109 with result 107 loads payee info for a non-empty returned payeeId. Other results for
     * these three ids are dropped, and only other request ids reach super.
     */
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // only the lower 16 bits hold the request code
        final int requestId = requestCode & 0xFFFF;
        // Example: requestCode 0x10066 masks to 0x66, which is 102, so it takes this branch.
        if (102 == requestId) {
            if (103 == resultCode) {
                // positionOf finds the tab by fragment class, so the switch follows setupTabs'
                // order rather than a fixed index.
                int position = pagerAdapter.positionOf(BillPayScheduledPaymentsFragment.class);
                viewPager.setCurrentItem(position);
            }
        } else if (104 == requestId) {
            if (112 == resultCode) {
                int position = pagerAdapter.positionOf(BillPayPaymentFragment.class);
                viewPager.setCurrentItem(position);
                // The tab switch happens even when makePaymentListener is null; only the payment
                // start is skipped.
                if(makePaymentListener != null) {
                    String payeeId = data.getStringExtra("payeeId");
                    data.getStringExtra("KEY_EBILL_ID");
                    ((BillPayPaymentFragment) makePaymentListener).makePaymentForPayee(payeeId);
                }
            }
        } else if (109 == requestId) {
            // Both handled cases return, and the default case leaves any other result unhandled.
            switch (resultCode) {
            case 112:
                
                int position = pagerAdapter.positionOf(BillPayPaymentFragment.class);
                viewPager.setCurrentItem(position);
                if(makePaymentListener != null) {
                    String payeeId = data.getStringExtra("payeeId");
                    data.getStringExtra("KEY_EBILL_ID");
                    ((BillPayPaymentFragment) makePaymentListener).makePaymentForPayee(payeeId);
                }
                return;
            case 107:
                if (null != this.payeeRequestListener) {
                    // When the key is missing, the default value makes isEmpty true, and no payee
                    // request is made.
                    final String payeeIdKey = data.getExtras().getString("payeeId", "");
                    if (!TextUtils.isEmpty(payeeIdKey)) {
                        ((BillPayPaymentFragment) this.payeeRequestListener).loadBaseInfo(new BillPayPayeeInfoObj(
                                1083, 2, payeeIdKey));
                    }
                }
                return;
            default:
            }
            
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    /**
     * Add a listener for payee added event.
     *
     * @param listener Listener to add
     */
    @Override
    public final void addListener(final PayeeAddedListener listener) {
        if (!this.payeeAddedListeners.contains(listener)) {
            this.payeeAddedListeners.add(listener);
        }
    }
    
    /**
     * Remove a listener for payee added event.
     *
     * @param listener Listener to remove
     */
    @Override
    public final void removeListener(final PayeeAddedListener listener) {
        if (this.payeeAddedListeners.contains(listener)) {
            this.payeeAddedListeners.remove(listener);
        }
    }
    
    /**
     * Handles a failed startup request, using the session's error container found by
     * event.message.arg2. A USER_ERROR whose code matches the registration code leads to the
     * registration screen when a valid registration URL is configured, and otherwise to a fixed
     * no-customer-id dialog. A disclosure-acceptance code leads to the disclosures screen when
     * Utils.shouldShowDisclosures() allows it. Anything else, including a null container, goes to
     * the ErrorHandler.
     */
    @Subscribe
    public void onBillPayRequestErrorEvent(final BillPayRequestErrorEvent event) {
        // Set before any branch, so onStart and onSaveInstanceState see startup as over even when
        // this activity finishes below.
        this.startupFailed = true;
        Dialog dialog = loadingDialog;
        if (dialog != null) {
            dialog.cancel();
            loadingDialog = null;
        }
        final AppSession session = AppSession.getInstance();
        final ErrorDataContainer container = session.getErrorData(event.message.arg2);
        if (null != container && "USER_ERROR".equals(container.getErrorType())
                && null != container.getErrorCode()
                && container.getErrorCode().equalsIgnoreCase(
                                                             Utils.getString(R.string.bp_registration_error_code))) {
            final BillPayConfiguration.BillPayRegistrationConfig billPayRegistrationConfig =
                    ViewFinder.getConfiguration(BillPayConfiguration.class).getRegistration();
            if (null != billPayRegistrationConfig && Utils.isValidUrl(billPayRegistrationConfig.getUrl())) {
                final Intent intent = new Intent(getApplicationContext(), BillPayRegistrationActivity.class);
                // Forwards the bottom-navigation extra that onCreate read into dialogDismissed.
                if (dialogDismissed) {
                    intent.putExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", true);
                }
                startActivity(intent);
                // finish drops this activity, so the registration screen replaces it instead of
                // stacking on top of it.
                finish();
            }
            else {
                ErrorStatusContainer errorStatus = new ErrorStatusContainer();
                errorStatus.titleResId = R.string.AlertTitle_Sorry;
                errorStatus.message = Utils.getString(R.string.bill_noCustomerID);
                ErrorStatus.Action action = ErrorStatus.Action.BACK;
                BillPayErrorActionListener actionListener = new BillPayErrorActionListener(this);
                ErrorDialogFragment errorDialog = new ErrorDialogFragment();
                errorDialog.actionListener = actionListener;
                // Not cancelable, so the dialog closes only through its BACK action, which is
                // reported to BillPayErrorActionListener.
                errorDialog.setCancelable(false);
                Bundle arguments = new Bundle();
                arguments.putString("extra_title", Utils.getString(errorStatus.titleResId));
                arguments.putString("extra_message", errorStatus.getMessage());
                arguments.putSerializable("extra_action", action);
                errorDialog.setArguments(arguments);
                errorDialog.show(getSupportFragmentManager(), ErrorDialogFragment.class.getSimpleName());
                showErrorState();
            }
        }
        else if(null != container && null != container.getErrorCode()
                && container.getErrorCode().equalsIgnoreCase(
                                                             Utils.getString(R.string.bp_disclosure_acceptance_required_error_code))
                && Utils.shouldShowDisclosures()) {
            // The session error is dismissed because this case is answered by the disclosures
            // screen rather than by an error dialog.
            session.dismissError(event.message.arg2, null);
            final Intent intent = new Intent(getApplicationContext(), BillPayDisclosuresActivity.class);
            if (dialogDismissed) {
                intent.putExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", true);
            }
            startActivity(intent);
            finish();
        }
        else {
            final ErrorHandler errorHandler = ComponentLocator.locateComponent(ErrorHandler.class);
            // The handler turns the request type and container into a status. A session timeout
            // goes to handleSessionTimeout instead of a dialog, and the error state is shown
            // either way.
            final ErrorStatus status = errorHandler.handle(event.requestType, container);
            if(ErrorStatus.Action.SESSION_TIMEOUT.equals(status.action)) {
                handleSessionTimeout(2);
            }
            else {
            ErrorDialogFragment.create(status, new BillPayErrorActionListener(this)).show(
                getSupportFragmentManager(), ErrorDialogFragment.class.getSimpleName());
            }
            showErrorState();
        }
    }
    
    /**
     * Only result code 1000 is acted on; other success events are ignored. startupComplete is set
     * even when the configuration turns out incomplete. In that case startupFailed is set too, and
     * because onCreate checks startupFailed first on restore, the error state wins.
     */
    @Subscribe
    public void onBillPayRequestSuccessEvent(final BillPayRequestSuccessEvent event) {
        if (event.resultCode == 1000) {
            this.startupComplete = true;
            Dialog dialog = loadingDialog;
            if (dialog != null) {
                dialog.cancel();
                loadingDialog = null;
            }
            final BillPayConfiguration config = ViewFinder.getConfiguration(BillPayConfiguration.class);
            if (!config.isCompleteConfigurationReceived()) {
                this.startupFailed = true;
                showErrorState();
            } else {
                setupTabs();
            }
        }
    }
    
    /**
     * {@inheritDoc}.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithFragments(R.layout.bill_pay_activity, null, false);
        
        actionBarWrapper.setTitleVisibility(View.VISIBLE);
        // dialogDismissed is a superclass field. When the bottom-navigation extra is true, the
        // back button is hidden, and the error path forwards the same extra to the next screen.
        dialogDismissed = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
        actionBarWrapper.setBackButtonVisible(!dialogDismissed);
        
        this.viewPager = (ViewPager) findViewById(R.id.bill_pay_pager);
        this.tabLayout = (TabLayout) findViewById(R.id.common_tab_layout);
        this.tabLayout.setBackgroundColor(ColorResources.getActionBarColor());
        this.tabLayout.setSelectedTabIndicatorColor(ColorResources.getActionBarTextColor());
        this.tabLayout.setTabTextColors(Utils.getColorStateList(ColorResources.getActionBarColor()),
                ColorResources.getActionBarTextColor());
        
        // A limit of 3 keeps every page of the three tabs alive, so tab fragments aren't destroyed
        // when the user switches tabs.
        this.viewPager.setOffscreenPageLimit(3);
        this.pageChangeListener = new PageChangeListener();
        this.viewPager.addOnPageChangeListener(this.pageChangeListener);
        Utils.logFeatureUsage("bill_pay_feature");
        // On recreation no startup is sent again, and the saved flags decide what happens. Failed
        // shows the error state. Complete reattaches the restored tab fragments and rebuilds the
        // tabs. With neither flag set, the activity waits for a startup event, which onStart posts
        // if the coordinator holds one.
        if(savedInstanceState != null) {
            this.startupFailed = savedInstanceState.getBoolean("BILL_PAY_START_UP_FAIL_KEY", false);
            this.startupComplete = savedInstanceState.getBoolean("BILL_PAY_START_UP_COMPLETE_KEY", false);
            if(this.startupFailed) {
                showErrorState();
            } else if(this.startupComplete) {
                final List<Fragment> fragLists = getSupportFragmentManager().getFragments();
                if (fragLists != null && fragLists.size() > 0) {
                    // Each restored tab fragment is matched by class to its tab id; other
                    // fragments, such as an ErrorStateFragment, are left alone.
                    for (final Fragment fragment : fragLists) {
                        if(fragment instanceof BillPayPaymentFragment) {
                            addFragment((BillPayPaymentFragment)fragment, R.id.bill_pay_fragment_id);
                        } else if(fragment instanceof BillPayScheduledPaymentsFragment) {
                            addFragment((BillPayScheduledPaymentsFragment)fragment, R.id.bill_pay_scheduled_payments_fragment_id);
                        } else if(fragment instanceof BillPayPayeeFragment) {
                            addFragment((BillPayPayeeFragment)fragment, R.id.bill_pay_payee_fragment_id);
                        }
                    }
                }
                setupTabs();
            }
        } else {
            if(this.loadingDialog == null) {
                DialogFactory dialogFactory = DialogFactory.getInstance();
                this.loadingDialog = DialogFactory.createProgressDialog(new AlertDialog.Builder(this), Utils.getString(R.string.Please_wait), this);
            }
            this.loadingDialog.show();
            // The coordinator singleton is created lazily here and in onStart, whichever runs
            // first.
            if (StartupCoordinator.instance == null) {
                StartupCoordinator.instance = new StartupCoordinator();
            }
            final StartupCoordinator coordinator = StartupCoordinator.instance;
            boolean isBillPayRegistrationSuccess = false;
            final Intent intent = getIntent();
            if (intent != null && intent.hasExtra("bill_pay_registration_success")) {
                isBillPayRegistrationSuccess = intent.getBooleanExtra("bill_pay_registration_success", false);
            }
            // collect the startup requests and run them in BillPayStartupService
            synchronized (coordinator) {
                // Clearing pendingEvent first discards any event already held, so only results of
                // this run are delivered.
                coordinator.pendingEvent = null;
                final AppSession session = AppSession.getInstance();
                // Requests are added in this order. The user id request (priority 1) is added only
                // when the session has no bill pay user id. The data change request (priority 1)
                // is always added. Secure config is added only after a successful registration.
                // Payee info (priority 2) is added only when no payee data is cached. Example: a
                // user whose id and payees are already in the session, arriving without the
                // registration extra, sends only the data change request.
                final ArrayList requests = new ArrayList<>();
                if (session == null || TextUtils.isEmpty(session.billPayUserId)) {
                    BillPayBaseInfoObj userIdRequest = new BillPayUserIdInfoObj();
                    userIdRequest.setPriority(1);
                    requests.add(userIdRequest);
                }
                BillPayBaseInfoObj dataChangeRequest = new BillPayDataChangeObj();
                dataChangeRequest.setPriority(1);
                requests.add(dataChangeRequest);
                if (isBillPayRegistrationSuccess) {
                    requests.add(new SecureConfigObj());
                }
                if (AppSession.getInstance().getDataContainer(PayeeDataContainer.class.getName()) == null) {
                    BillPayBaseInfoObj payeeRequest = new PayeeInfoObj();
                    payeeRequest.setPriority(2);
                    requests.add(payeeRequest);
                }
                // The coordinator's StartupListener is placed on the session before the service
                // starts.
                AppSession.getInstance().billPayListener = coordinator.new StartupListener();
                final Intent serviceIntent = new Intent(this, BillPayStartupService.class);
                // The request objects reach the service as a parcelable list under key_requests.
                serviceIntent.putParcelableArrayListExtra("key_requests", requests);
                startService(serviceIntent);
            }
        }
        
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Detaches the page listener added in onCreate; the null check covers a pager that was
        // never found.
        if(this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
    }
    
    /**
     * Handles extras of an intent delivered to the running activity. A from_add_payee extra
     * notifies every payee-added listener. After that, MAKE_A_PAYMENT_KEY is handled, or failing
     * that DELETE_PAYEE_KEY. The payment branch uses pagerAdapter, which exists only once
     * setupTabs has run.
     */
    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        if(null == intent) {
            return;
        }
        
        if (intent.hasExtra("from_add_payee")) {
            for (final PayeeAddedListener listener : payeeAddedListeners) {
                listener.onPayeeAdded();
            }
        }
        
        if (intent.getBooleanExtra("MAKE_A_PAYMENT_KEY", false) == true) {
            int position = pagerAdapter.positionOf(BillPayPaymentFragment.class);
            viewPager.setCurrentItem(position);
            if(makePaymentListener != null) {
                ((BillPayPaymentFragment) makePaymentListener).makePaymentForPayee(intent.getStringExtra("payeeId"));
            }
        } else if (intent.getBooleanExtra("DELETE_PAYEE_KEY", false) == true) {
            String payeeId = intent.getStringExtra("payeeId");
            // Locks the activity while reading existingPayeeListener. With no listener, a session
            // error is logged instead of animating the removal.
            synchronized(this) {
                if(this.existingPayeeListener != null) {
                     ((BillPayExistingPayeeFragment)this.existingPayeeListener).animatePayeeRemoval(payeeId);
                } else {
                    Utils.logSessionError();
                }
            }
        }
    }
    
    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate, or the restore path falls back to false
        // for both flags.
        outState.putBoolean("BILL_PAY_START_UP_FAIL_KEY", this.startupFailed);
        outState.putBoolean("BILL_PAY_START_UP_COMPLETE_KEY", this.startupComplete);
    }
    
    /**
     * Registers for startup events and then deals with an event the coordinator may hold. When
     * startup is already over, the held event is dropped. Otherwise it is posted and cleared, and
     * since registration happened just before, it reaches the subscriber methods above.
     */
    @Override
    public final void onStart() {
        super.onStart();
        Utils.getEventBus().register(this);
        if(this.startupFailed || this.startupComplete) {
            if (StartupCoordinator.instance == null) {
                StartupCoordinator.instance = new StartupCoordinator();
            }
            final StartupCoordinator coordinator = StartupCoordinator.instance;
            // startup is over, drop a held-back startup event
            synchronized (coordinator) {
                coordinator.pendingEvent = null;
            }
        } else {
            if (StartupCoordinator.instance == null) {
                StartupCoordinator.instance = new StartupCoordinator();
            }
            final StartupCoordinator coordinator = StartupCoordinator.instance;
            // post a held-back startup event, if any
            synchronized (coordinator) {
                if (coordinator.pendingEvent != null) {
                    Utils.getEventBus().post(coordinator.pendingEvent);
                    coordinator.pendingEvent = null;
                }
            }
        }
    }
    
    @Override
    public final void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so startup events aren't delivered to a stopped
        // activity.
        Utils.getEventBus().unregister(this);
    }

    /**
     * Returns the navigation item of this screen.
     */
    @Override
    public final StaticNavigationItem getCurrentNavItem() {
        // Bill pay nav item depends on whether the user has BMA bill pay or not.
        return AppSession.getInstance().isBMABillPay? StaticNavigationItem.BMA_BILL_PAY : StaticNavigationItem.BILLPAY;
    }
}
