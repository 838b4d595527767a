/*
 * Shows per-account push-alert settings and writes the user's changes back through the
 * subscription coordinator. Most listener callbacks only post a message to one static
 * NotificationHandler. That handler reaches the current fragment through a weak reference and does
 * the work on the thread that created it. A refresh rebuilds the rows from existing subscriptions
 * plus configured default alerts. Edits collect in pendingLinks, and a delayed, counter-tagged
 * message syncs them once the manager's state is 4, reposting itself until then. onResume attaches
 * the manager and starts destination registration, onPause tries to sync pending edits and
 * detaches it, and back and close requests complete through onAppCheck.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.adapters.PushSubscriptionAdapter;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.components.TinTitleBarViewHolder;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.userConfiguration.AlertsConfiguration;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.datacontainer.subscription.Entry;
import com.banking.bankinglibrary.model.datacontainer.subscription.EventTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.subscription.Subscription;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionAction;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionCondition;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionLink;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountsDataContainer;
import com.banking.bankinglibrary.notifications.mais.MAISCoordinator;
import com.banking.bankinglibrary.notifications.mais.exception.SubscriptionException;
import com.banking.bankinglibrary.notifications.ns.Destination;
import com.banking.bankinglibrary.notifications.ns.NSCoordinator;
import com.banking.bankinglibrary.utils.Utils;

import tracking.AnalyticsTracker;
import app.banking.helpers.ViewFinder;
import app.banking.helpers.PreferenceStore;
import app.callbacks.EventListener;
import listeners.LinkListener;
import app.callbacks.SubscriptionEventListener;
import listeners.SubscriptionLinkListener;
import app.fcm.FcmCallback;
import app.fcm.FcmHelper;
import app.subscriptions.SubscriptionManager;
import collection.AccountNicknameMap;
import app.ui.AccountAdapter;
import app.ui.AdapterGroup;
import app.ui.AdapterObserver;
import events.AppSession;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements both listener interfaces. Of its callbacks, only onLinkSelected, showSettings and
 * onLinkReset touch views directly; the rest queue a message so the change is applied later by the
 * shared handler.
 */
public class PushNotificationSettingsFragment extends BaseBankingFragment implements SubscriptionLinkListener, SubscriptionEventListener {
    /**
     * Set to linkAdapter and then to adapterGroup during a refresh, so after each refresh the list
     * shows the group, which contains linkAdapter when links exist.
     */
    public ListView settingsList;
    /**
     * Hidden while a link's editor is shown (onLinkSelected) and shown again by showSettings and
     * onLinkReset. onKeyDown reads its visibility to decide whether back leaves the screen or
     * closes the editor.
     */
    public View settingsLayout;
    /**
     * Hidden in onCreateView and made visible only when a refresh builds no links at all.
     */
    public View noAccountText;
    public TinTitleBarViewHolder tinLayout;

    /**
     * Stays null until a refresh finds at least one link. Its subscriptionLinks list is the one
     * searched and edited in place by the update, removal and event-changed paths.
     */
    public PushSubscriptionAdapter linkAdapter;

    /**
     * Its state field drives syncing: syncSubscriptions sends nothing unless state is 4, and back
     * handling defers leaving while it is not 4.
     */
    public SubscriptionManager subscriptionManager;
    /**
     * Taken from the inflater in onCreateView and used to build the adapters during refresh.
     */
    public Context context;

    /**
     * Static, so one handler outlives fragment instances; onCreateView and onResume repoint its
     * fragmentRef at the live instance.
     */
    public static NotificationHandler handler;

    /**
     * Editor side that binds, opens and closes a link's editor. It is held weakly so this fragment
     * does not keep it alive.
     */
    public WeakReference<LinkListener> linkListener;

    /**
     * Told to refresh its events, with null arguments, after a CLEARED_EVENTS message.
     */
    public WeakReference<EventListener> eventListener;
    /**
     * Gates onLinkSelected, showSettings and onLinkReset, and picks the settings layout's
     * visibility in onActivityCreated.
     */
    public boolean active;
    /**
     * Link whose editor is open. It is saved in instance state so restorePendingLink can reopen
     * the editor after the list is rebuilt, and it is cleared whenever the settings list is shown
     * again.
     */
    public SubscriptionLink pendingLink;
    /**
     * Edits waiting to be sent. Adding, copying and draining happen while synchronized on the list
     * itself, and onSaveInstanceState moves its contents into the saved bundle.
     */
    public final ArrayList<SubscriptionLink> pendingLinks = new ArrayList<SubscriptionLink>();

    /**
     * Composite adapter created in onActivityCreated and emptied at the start of each refresh.
     * Each member adapter gets an AdapterObserver pointing at the group so member changes reach
     * it.
     */
    public AdapterGroup   adapterGroup;


    /**
     * Values for pendingAppCheckAction, which onAppCheck acts on. BACK_PRESSED finishes the fragment,
     * EDITOR_BACK resets the tab selection, and DESTROY does neither.
     */
    private static final int DESTROY = 100;
    private static final int BACK_PRESSED = 101;
    private static final int EDITOR_BACK = 102;
    /**
     * Reset to DESTROY on every pause and resume. It is set to BACK_PRESSED by onCloseRequested
     * and onKeyDown, and to EDITOR_BACK by onBackPressed, just before a message or flush whose
     * completion calls onAppCheck.
     */
    public int pendingAppCheckAction;

    // Single handler shared by all instances of the fragment
    public static final class NotificationHandler extends Handler {
        /**
         * Message codes. Each public callback posts one of these so the fragment work runs in
         * handleMessage rather than in the caller.
         */
        private static final int ON_REFRESH = 1;
        private static final int CLEARED_EVENTS = 2;
        private static final int LINKS_UPDATED = 3;
        private static final int LINK_ROW_CLICKED = 4;
        private static final int LINK_UPDATED = 5;
        private static final int SUBSCRIPTION_REMOVED = 6;
        private static final int LINK_EDITOR = 7;
        private static final int EVENT_CHANGED = 8;
        private static final int SYNC_SUBSCRIPTIONS = 9;
        private static final int ON_CLOSE = 10;
        private static final int ON_FINISH = 11;
        private static final int REQUEST_FLUSH = 12;

        /**
         * Cleared in onPause, so messages still queued after a pause find no fragment and are
         * dropped.
         */
        public WeakReference<PushNotificationSettingsFragment> fragmentRef;
        /**
         * Each queued sync takes incrementAndGet as its arg1, and SYNC_SUBSCRIPTIONS runs only
         * when arg1 equals the current value. Three quick edits queue messages 1, 2 and 3;
         * messages 1 and 2 arrive while the counter is 3 and are skipped, so one sync runs, 2
         * seconds after the last edit.
         */
        public final AtomicInteger messageCounter = new AtomicInteger(0);
        /**
         * Set by REQUEST_FLUSH so repeated flush requests start only one session timeout.
         * ON_REFRESH, ON_FINISH and onPause clear it again.
         */
        public boolean loading = false;

        /**
         * Looks up the fragment first; if the weak reference is empty, the message has no effect
         * at all.
         */
        @Override
        public final void handleMessage(Message msg) {
            final PushNotificationSettingsFragment ps = fragmentRef.get();
            if (ps != null) {
                switch (msg.what) {
                    case ON_REFRESH:
                        // Each refresh builds the list anew, so the group starts empty.
                        ps.adapterGroup.adapters.clear();
                        // Shows the TIN selected for push notifications in the title bar, only
                        // when the TIN feature and the session's TIN flag are both on and TIN
                        // accounts are loaded.
                        if (Utils.isTinEnabled()) {
                            final AppSession appSession = AppSession.getInstance();
                            if (appSession.tinsEnabled) {
                                final TINAccountsDataContainer tinAccountsDataContainer = appSession.tinAccounts;
                                if (null != tinAccountsDataContainer) {
                                    ps.tinLayout.setTinAccount(tinAccountsDataContainer.getSelectedTINAccountForPushNotificationIndexed());
                                }
                            }
                        }

                        // The account selection adapter is added to the group before the link
                        // adapter, and only when TINs are off.
                        if (Utils.isAccountSelectionEnabled()) {
                            final boolean tinsEnabled = AppSession.getInstance().tinsEnabled;
                            if (!tinsEnabled) {
                                final AdapterGroup group = ps.adapterGroup;
                                final BaseAdapter adapter = new AccountAdapter(ps.context, ps);
                                group.adapters.add(adapter);
                                adapter.registerDataSetObserver(new AdapterObserver(group));
                            }
                        }

                        // Link rows are built only with a subscription manager present and the
                        // push list not hidden; otherwise the group may end up holding just the
                        // account adapter, or nothing.
                        if (null != ps.subscriptionManager && !Utils.isPushListHidden()) {
                            AccountNicknameMap<String, String> acct2NicknameMap = new AccountNicknameMap<>();
                            ArrayList<SubscriptionLink> linkList = new ArrayList<SubscriptionLink>();
                            List<Account> acctList = SubscriptionManager.getAccounts();
                            for (Account account : acctList) {
                                List<SubscriptionLink> aLAccount = new ArrayList<SubscriptionLink>();
                                // Only summary accounts get link rows. Other accounts still pass
                                // through the nickname code below with an empty aLAccount.
                                if (account != null && account.isSummary()) {
                                    String category = account.getCategory();
                                    String fiAccountType = account.getFiAccountType();
                                    // Bit 1 marks an account with a maturity date; the alert
                                    // filters below test event requirements against these flags.
                                    int accountFlags = !TextUtils.isEmpty(account.getMaturityDate()) ? 1 : 0;
                                    // Default alerts for the account that have no subscription yet
                                    ArrayList<SubscriptionManager.EventCondition> defaults = new ArrayList<SubscriptionManager.EventCondition>();
                                    AlertsConfiguration configuration = ViewFinder.getConfiguration(AlertsConfiguration.class);
                                    if (configuration != null) {
                                        Map<String, List<String>> alertsByCategory = configuration.getAlertsByCategory();
                                        if (alertsByCategory == null) {
                                            alertsByCategory = new HashMap<>();
                                        }
                                        Map<String, List<String>> alertsByAccountType = configuration.getAlertsByAccountType();
                                        if (alertsByAccountType == null) {
                                            alertsByAccountType = new HashMap<>();
                                        }
                                        List<String> categoryAlerts = alertsByCategory.get(category);
                                        if (categoryAlerts != null) {
                                            for (String alert : categoryAlerts) {
                                                EventTypeEnum eventType = EventTypeEnum.fromString(alert);
                                                int requiredFlags = eventType.getRequiredFlags();
                                                // An event is offered only if every flag it requires
                                                // is set on the account. With requiredFlags 1 and no
                                                // maturity date, accountFlags is 0, 1 & 0 is 0, and
                                                // 0 is not 1, so the event is skipped; requiredFlags
                                                // 0 always passes.
                                                if (eventType.isSupported() && requiredFlags == (requiredFlags & accountFlags)) {
                                                    SubscriptionCondition condition = SubscriptionManager.getDefaultCondition(eventType);
                                                    if (condition != null) {
                                                        defaults.add(new SubscriptionManager.EventCondition(eventType, condition));
                                                    }
                                                }
                                            }
                                        }
                                        // Alerts configured for the account's type are appended
                                        // after those for its category, using the same support and
                                        // flag checks.
                                        List<String> accountTypeAlerts = alertsByAccountType.get(fiAccountType);
                                        if (accountTypeAlerts != null) {
                                            for (String alert : accountTypeAlerts) {
                                                EventTypeEnum eventType = EventTypeEnum.fromString(alert);
                                                int requiredFlags = eventType.getRequiredFlags();
                                                if (eventType.isSupported() && requiredFlags == (requiredFlags & accountFlags)) {
                                                    SubscriptionCondition condition = SubscriptionManager.getDefaultCondition(eventType);
                                                    if (condition != null) {
                                                        defaults.add(new SubscriptionManager.EventCondition(eventType, condition));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // The device's push destination decides, per subscription,
                                    // whether the row shows push as on.
                                    String destinationID = FcmHelper.getDestinationId();
                                    boolean primaryAcct = Account.AccountOwnershipEnum.PRIMARY == account.getAccountOwnershipEnum();
                                    String acctIdentifier = account.getAcctIdentifier();
                                    MAISCoordinator coordinator = MAISCoordinator.getInstance();
                                    String[] subscriptionIds = coordinator.getSubscriptionIds();
                                    // Each supported subscription on this account becomes a row
                                    // carrying its subscription id.
                                    for (String subscriptionId : subscriptionIds) {
                                        Subscription subscription = coordinator.getSubscriptionById(subscriptionId);
                                        if (subscription.isAccount(acctIdentifier)
                                                && subscription.getEventType().isSupported()) {
                                            SubscriptionLink link = new SubscriptionLink(subscription.getId(),
                                                    subscription.getEventType(), SubscriptionManager.getCondition(subscription),
                                                    acctIdentifier, primaryAcct);
                                            // With no valid destination the link's push flag is
                                            // left as constructed.
                                            if (SubscriptionManager.isValidDestination(destinationID)) {
                                                link.setPushOn(subscription.hasChannel(Destination.Protocol.PUSH,
                                                        destinationID));
                                            }
                                            aLAccount.add(link);
                                            EventTypeEnum eventType = link.getEventType();
                                            // Drops the first default with the same event type, so
                                            // an alert that already has a subscription is not
                                            // listed a second time. Defaults [A, B] plus a
                                            // subscription of type A leave [B].
                                            Iterator<SubscriptionManager.EventCondition> iter = defaults.iterator();
                                            boolean removed = false;
                                            while (!removed && iter.hasNext()) {
                                                if (eventType == iter.next().eventType) {
                                                    iter.remove();
                                                    removed = true;
                                                }
                                            }
                                        }
                                    }
                                    // Remaining defaults become rows with a null subscription id.
                                    // syncSubscriptions treats a link whose id finds no
                                    // subscription as new and subscribes it.
                                    for (SubscriptionManager.EventCondition eventCondition : defaults) {
                                        aLAccount.add(new SubscriptionLink(null, eventCondition.eventType,
                                                eventCondition.condition, acctIdentifier, primaryAcct));
                                    }
                                    // Sorts this account's rows with SubscriptionLink's natural
                                    // ordering before they join the full list, so rows stay
                                    // grouped by account in account order.
                                    Collections.sort(aLAccount);
                                }
                                linkList.addAll(aLAccount);
                                String nickName = account.getNickName();
                                String nNumber = account.getDisplayAccNumber();
                                // Joint and primary accounts get the member number as a prefix:
                                // member "1234" and number "5678" give "1234:5678", and with
                                // nickname "Savings" the label is "Savings 1234:5678".
                                if (Account.AccountOwnershipEnum.JOINT.toString().equals(account.getOwnershipType()) ||
                                        Account.AccountOwnershipEnum.PRIMARY.toString().equals(account.getOwnershipType())) {
                                    String memberNumber = account.getDisplayPrimaryMemberNumber();
                                    if (!TextUtils.isEmpty(memberNumber)) {
                                        nNumber = String.format("%s:%s", memberNumber, nNumber);
                                    }
                                }
                                String nickNum = String.format("%s %s", nickName, nNumber);
                                // The map keeps no null keys; an account without an identifier
                                // has no row to name anyway.
                                if (account.getAcctIdentifier() != null) {
                                    // Keys labels by account identifier; PushSubscriptionAdapter
                                    // receives this map with the links.
                                    acct2NicknameMap.put(account.getAcctIdentifier(), nickNum);
                                }
                            }

                            // Only a non-empty link list creates linkAdapter; otherwise the
                            // no-account text appears and linkAdapter keeps its earlier value.
                            if (!linkList.isEmpty()) {
                                ps.linkAdapter = new PushSubscriptionAdapter(ps.context, ps, linkList, acct2NicknameMap);
                                ps.settingsList.setAdapter(ps.linkAdapter);
                                ps.settingsList.setContentDescription("\u00A0");
                                final AdapterGroup group = ps.adapterGroup;
                                final BaseAdapter adapter = ps.linkAdapter;
                                group.adapters.add(adapter);
                                adapter.registerDataSetObserver(new AdapterObserver(group));
                                // Reopens the editor if one was open before the rebuild.
                                ps.restorePendingLink(linkList);
                            } else {
                                ps.noAccountText.setVisibility(View.VISIBLE);
                            }
                        }

                        // The group, which holds the account and link adapters, replaces the
                        // adapter set just above.
                        ps.settingsList.setAdapter(ps.adapterGroup);
                        ps.settingsList.setContentDescription("\u00A0");

                        // Completes any pending back or editor-back action now that loading is
                        // done, then clears the flush guard.
                        ps.onAppCheck(true);
                        loading = false;
                        break;

                    case CLEARED_EVENTS: {
                        EventListener eventListener = ps.eventListener.get();
                        if (null != eventListener) {
                            // Refreshes the event listener, if it is still alive, with no event or
                            // account.
                            eventListener.refreshEvents(null, null);
                        }
                        break;
                    }

                    case LINK_ROW_CLICKED: {
                        Bundle bundle = msg.getData();
                        if (bundle != null) {
                            // The link arrives as a parceled copy, so refreshLink receives that
                            // copy rather than the caller's object.
                            SubscriptionLink link = bundle.getParcelable("LINK");
                            if (null != ps.linkAdapter) {
                                ps.linkAdapter.refreshLink(link);
                            }
                        }
                        break;
                    }

                    case LINKS_UPDATED:
                        // Only matters while an editor link is pending; reopens it against the
                        // adapter's current rows.
                        if ((null != ps.linkAdapter) && (null != ps.pendingLink)) {
                            ps.restorePendingLink(ps.linkAdapter.subscriptionLinks);
                        }
                        break;

                    case LINK_UPDATED:
                    // Both codes match the link by subscription id and reset the row in place
                    // through updateLinkInList.
                    case LINK_EDITOR: {
                        Bundle data = msg.getData();
                        if (null != data) {
                            SubscriptionLink link = data.getParcelable("LINK");
                            ps.updateLinkInList(link);
                        }
                        break;
                    }

                    case SUBSCRIPTION_REMOVED: {
                        Bundle data = msg.getData();
                        if (null != data) {
                            String sID = data.getString("SUBSCRIPTION_ID");
                            if (null != ps.linkAdapter) {
                                boolean changed = false;
                                Iterator<SubscriptionLink> iter = ps.linkAdapter.subscriptionLinks.iterator();
                                while (!changed && iter.hasNext()) {
                                    final SubscriptionLink trialL = iter.next();
                                    // Clears the id of the first row holding the removed
                                    // subscription, so the row reads as unsubscribed and a later
                                    // sync would create a new subscription for it.
                                    if ((null != trialL.getSubscriptionId()) && trialL.getSubscriptionId().equals(sID)) {
                                        trialL.clearSubscriptionID();
                                        changed = true;
                                    }
                                }
                                if (changed) {
                                    ps.linkAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        break;
                    }

                    case SYNC_SUBSCRIPTIONS: {
                        // Only the most recently queued sync request is executed
                        if (messageCounter.get() == msg.arg1) {
                            ps.syncSubscriptions();
                        }
                        break;
                    }

                    case EVENT_CHANGED: {
                        Bundle data = msg.getData();
                        if (null != data) {
                            EventTypeEnum eventType = EventTypeEnum.fromString(data.getString("TYPE"));
                            String acctId = data.getString("ACCOUNT");
                            boolean changed = false;
                            Iterator<SubscriptionLink> iter = ps.linkAdapter.subscriptionLinks.iterator();
                            SubscriptionLink trialL;
                            while (!changed && iter.hasNext()) {
                                trialL = iter.next();
                                // The first row with this account and event type has push switched
                                // off and is redrawn; other rows are not touched.
                                if (acctId.equals(trialL.getAccountIdentifier()) && (eventType == trialL.getEventType())) {
                                    trialL.setPushOn(false);
                                    changed = true;
                                    ps.linkAdapter.refreshLink(trialL);
                                }
                            }
                        }
                        break;
                    }

                    // onCloseRequested set BACK_PRESSED before posting this, so onAppCheck
                    // finishes the fragment before both coordinators are released.
                    case ON_CLOSE:
                        ps.onAppCheck(true);
                        NSCoordinator.release();
                        MAISCoordinator.shutdown();
                        break;
                    // Completes any pending action and clears the flush guard, like the end of a
                    // refresh.
                    case ON_FINISH:
                        ps.onAppCheck(true);
                        loading = false;
                        break;
                    // Starts the base class's session timeout once; later requests are ignored
                    // until loading is cleared.
                    case REQUEST_FLUSH:
                        if (!loading) {
                            ps.onSessionTimeout();
                            loading = true;
                        }
                        break;
                    default:
                        break;
                }
            }

        }
    }

    /**
     * Queues a full rebuild of the list; it does nothing if no handler exists yet.
     */
    @Override
    public final void onRefresh() {
        if (null != handler) {
            handler.sendEmptyMessage(NotificationHandler.ON_REFRESH);
        }
    }

    /**
     * Hides the list and remembers the link before binding it, so the editor can be restored if
     * the fragment is recreated.
     */
    @Override
    public final void onLinkSelected(SubscriptionLink link) {
        if (active) {
            settingsLayout.setVisibility(View.GONE);
            pendingLink = link;
            final LinkListener listener = linkListener.get();
            if (null != listener) {
                listener.bindSubscriptionLink(link);
            }
        }
    }

    /**
     * Returns from the editor to the list and forgets the pending link.
     */
    @Override
    public final void showSettings() {
        if (active) {
            settingsLayout.setVisibility(View.VISIBLE);
            pendingLink = null;
        }
    }

    /**
     * Posts LINKS_UPDATED so a pending editor link is matched against the new rows.
     */
    @Override
    public final void onLinksChanged() {
        if (null != handler) {
            handler.sendEmptyMessage(NotificationHandler.LINKS_UPDATED);
        }
    }

    /**
     * Restores queued edits and the open editor link from saved state, then creates adapterGroup,
     * which every refresh requires.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (null != savedInstanceState) {
            Parcelable[] sa = savedInstanceState.getParcelableArray("SUBSCRIPTION_UPDATE_LIST_KEY");
            if ((null != sa) && (sa.length > 0)) {
                // The saved array was written by onSaveInstanceState as SubscriptionLink objects,
                // so each element is cast back.
                synchronized (pendingLinks) {
                    for (Parcelable subscriptionUpdate : sa) {
                        pendingLinks.add((SubscriptionLink) subscriptionUpdate);
                    }
                }
            }
            pendingLink = savedInstanceState.getParcelable("CONDITION_EDITOR_ACTIVE_KEY");
        }
        adapterGroup = new AdapterGroup();

        if (null != settingsLayout) {
            settingsLayout.setVisibility(active ? View.VISIBLE : View.GONE);
        }
        AnalyticsTracker.trackState(IfsAppState.TRACK_PUSHNOTIFICATION_SETTINGS);
    }

    /**
     * Inflates the layout, reuses the static handler if there is one, and points it at this
     * instance.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        context = inflater.getContext();
        rootView = inflater.inflate(R.layout.push_notification_settings_layout, container, false);

        settingsLayout = findViewById(R.id.notification_settings_layout);
        settingsList = (ListView) findViewById(R.id.notifications_settings_list);
        noAccountText = findViewById(R.id.no_account_text);
        noAccountText.setVisibility(View.GONE);
        pendingLink = null;

        if (null == handler) {
            handler = new NotificationHandler();
        }
        handler.fragmentRef = new WeakReference<>(this);

        // One manager per screen instance; onResume attaches it to the coordinators and starts
        // the destination set-up (state 0).
        if (null == subscriptionManager) {
            subscriptionManager = new SubscriptionManager();
        }

        tinLayout = new TinTitleBarViewHolder(findViewById(R.id.push_notification_tin_layout));
        // The title bar stays hidden until a refresh supplies a TIN account.
        final DispatchingClickListener clickListener = new DispatchingClickListener(this, 5);
        final View tinView = tinLayout.view;
        tinView.setVisibility(View.GONE);
        tinView.setOnClickListener(clickListener);
        return rootView;
    }

    /**
     * Tries to sync queued edits before detaching the manager; a sync that reposts itself then
     * meets a cleared fragmentRef and is dropped, while the edits stay in pendingLinks for
     * onSaveInstanceState.
     */
    @Override
    public final void onPause() {
        super.onPause();

        pendingAppCheckAction = DESTROY;
        if (null != subscriptionManager) {
            cancelPendingSync();
            subscriptionManager.listenerRef = null;
        }
        if (null != handler) {
            handler.fragmentRef.clear();
            handler.loading = false;
        }
        onAppCheck(true);
    }

    /**
     * Reattaches the handler and manager. State 0 runs the destination set-up and the first load;
     * any other state only refreshes.
     */
    @Override
    public final void onResume() {
        super.onResume();
        pendingAppCheckAction = DESTROY;

        if (null == handler) {
            handler = new NotificationHandler();
        }
        handler.fragmentRef = new WeakReference<>(this);

        if (null != subscriptionManager) {
            subscriptionManager.listenerRef = new WeakReference<>(this);
            final SubscriptionManager manager = subscriptionManager;
            final FragmentActivity activity = getActivity();
            final NSCoordinator.NSEnum existing = NSCoordinator.NSEnum.EXISTING;
            NSCoordinator.getInstance().addListener(manager);
            MAISCoordinator.getInstance().addListener(manager);
            if (manager.state == 0) {
                boolean destinationReset = false;
                // Without a stored token or destination, clear the saved FCM state
                if (Utils.isFcmEnabled() && TextUtils.isEmpty(FcmHelper.getStoredToken()) && !FcmHelper.hasDestination()) {
                    // Zeroes the update timestamp and, only once that commit is done, marks the
                    // destination id as not set and moves the manager to state 1.
                    final PreferenceStore store = FcmHelper.getPreferences();
                    boolean cleared = false;
                    if (store != null) {
                        Utils.logDebug();
                        SharedPreferences.Editor editor = store.prefs.edit();
                        editor.putLong("KEY_FCM_UPDATED", 0L);
                        editor.commit();
                        cleared = true;
                    }
                    if (cleared) {
                        final PreferenceStore destinationStore = FcmHelper.getPreferences();
                        if (destinationStore != null) {
                            destinationStore.putString("KEY_FCM_DEST_ID", "ID_NOT_SET");
                        }
                        destinationReset = true;
                    }
                }
                if (destinationReset) {
                    manager.state = 1;
                } else {
                    // The new-destination flag is read and reset in the same step, so it moves the
                    // manager to state 2 at most once.
                    boolean newDestination = false;
                    final PreferenceStore store = FcmHelper.getPreferences();
                    if (store != null && store.contains("KEY_FCM_DESTINATION_NEW")) {
                        newDestination = store.getBoolean("KEY_FCM_DESTINATION_NEW", false);
                        store.putBoolean("KEY_FCM_DESTINATION_NEW", false);
                        Utils.logDebug();
                    }
                    if (newDestination) {
                        manager.state = 2;
                    }
                }
                // A token with a destination registers it as existing; a token with no destination
                // that is not current registers an update; no token starts FCM registration. An
                // IllegalStateException is reported as a failed registration of the existing
                // destination.
                try {
                    if (!TextUtils.isEmpty(NSCoordinator.getRegistrationToken())) {
                        if (FcmHelper.hasDestination()) {
                            manager.registerDestination(existing);
                        } else if (!FcmHelper.isDestinationCurrent()) {
                            manager.registerDestination(NSCoordinator.NSEnum.UPDATE);
                        }
                    } else {
                        FcmHelper.register(activity, new FcmCallback());
                    }
                } catch (IllegalStateException e) {
                    manager.onRegistrationFailed(existing);
                }
                // Subscriptions are loaded only if the coordinator has not loaded them already.
                if (!MAISCoordinator.getInstance().hasLoadedSubscriptions()) {
                    MAISCoordinator.getInstance().loadSubscriptions();
                }
            } else {
                manager.refresh();
            }
        }
    }

    /**
     * Moves, rather than copies, the queued edits into the bundle: the list is emptied under its
     * lock, and onActivityCreated adds them back.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SubscriptionLink[] saveArray;
        synchronized (pendingLinks) {
            saveArray = SubscriptionLink.CREATOR.newArray(pendingLinks.size());
            int index = 0;
            for (final SubscriptionLink subscriptionLink : pendingLinks) {
                saveArray[index++] = subscriptionLink;
            }
            pendingLinks.clear();
        }
        outState.putParcelableArray("SUBSCRIPTION_UPDATE_LIST_KEY", saveArray);
        outState.putParcelable("CONDITION_EDITOR_ACTIVE_KEY", pendingLink);
    }

    /**
     * Sends the link as a parceled bundle entry so the row refresh happens later in the handler.
     */
    @Override
    public final void onLinkRowChanged(SubscriptionLink link) {
        link.toString();
        Utils.logDebug();
        final Message message = new Message();
        message.what = NotificationHandler.LINK_ROW_CLICKED;
        Bundle bundle = new Bundle();
        bundle.putParcelable("LINK", link);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * Shows the list again, queues the link for a delayed sync and updates its row at once, ahead
     * of the server round trip.
     */
    @Override
    public final void onLinkReset(SubscriptionLink link) {
        if (active) {
            settingsLayout.setVisibility(View.VISIBLE);
            pendingLink = null;
            queueSync(link);
            updateLinkInList(link);
        }
    }

    /**
     * Sets BACK_PRESSED before posting ON_CLOSE, so the handler's onAppCheck finishes the
     * fragment.
     */
    @Override
    public final void onCloseRequested() {
        if (null != handler) {
            pendingAppCheckAction = BACK_PRESSED;
            handler.sendEmptyMessage(NotificationHandler.ON_CLOSE);
        }
    }

    /**
     * Posts ON_FINISH; unlike onCloseRequested it sets no pending action.
     */
    @Override
    public final void onFinishRequested() {
        handler.sendEmptyMessage(NotificationHandler.ON_FINISH);
    }

    /**
     * Passes true to the base class whatever isFinishRequest is, then acts on
     * pendingAppCheckAction: BACK_PRESSED finishes, EDITOR_BACK resets the tab selection through
     * the activity if there is one, and DESTROY does nothing more.
     */
    @Override
    public final void onAppCheck(final boolean isFinishRequest) {
        super.onAppCheck(true);
        if (BACK_PRESSED == pendingAppCheckAction) {
            finish();
        } else if (EDITOR_BACK == pendingAppCheckAction) {
            final IFSActivityController activity = (IFSActivityController) getActivity();
            if (activity != null) {
                activity.resetTabSelection();
            }
        }
    }

    /**
     * Syncs queued edits first. If the manager is not in state 4, leaving is deferred: EDITOR_BACK
     * is recorded and a flush requested, and the event is consumed; true is returned on both
     * paths.
     */
    @Override
    public final boolean onBackPressed() {

        cancelPendingSync();
        if ((null != subscriptionManager) && (4 != subscriptionManager.state)) {
            pendingAppCheckAction = EDITOR_BACK;
            requestFlush();
            return true;
        }
        super.onBackPressed();
        return true;
    }

    /**
     * Only posts REQUEST_FLUSH; the handler's loading flag keeps repeated requests from starting
     * more than one timeout.
     */
    @Override
    public final void requestFlush() {
        if (null != handler) {
            handler.sendEmptyMessage(NotificationHandler.REQUEST_FLUSH);
        }
    }

    /**
     * Back on the list syncs edits, then either defers through a flush with BACK_PRESSED (manager
     * not in state 4) or finishes at once; back in the editor tells the editor it is done. Both
     * paths consume the key.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (settingsLayout.getVisibility() == View.VISIBLE) {
                cancelPendingSync();
                if ((null != subscriptionManager) && (4 != subscriptionManager.state)) {
                    pendingAppCheckAction = BACK_PRESSED;
                    requestFlush();
                }
                else {
                    finish();
                }
            } else {
                if (null != linkListener) {
                    final LinkListener listener = linkListener.get();
                    if (null != listener) {
                        listener.onEditorDone();
                    }
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Reopens the editor for the link that was being edited before the list was rebuilt
    public final void restorePendingLink(List<SubscriptionLink> links) {
        // Matches by account and event type, not by id, because a rebuilt row may carry a new id
        // or none. pendingLink is cleared whether or not a match is found, so the editor is
        // reopened at most once.
        if (null != pendingLink && null != links) {
            SubscriptionLink match = null;
            Iterator<SubscriptionLink> iter = links.iterator();
            while (null == match && iter.hasNext()) {
                final SubscriptionLink trialL = iter.next();
                if (pendingLink.isMatchingAccountAndType(trialL)) {
                    match = trialL;
                }
            }
            pendingLink = null;
            if (null != match && null != linkListener) {
                final LinkListener listener = linkListener.get();
                if (null != listener) {
                    listener.openEditor(match);
                }
            }
        }
    }

    /**
     * Matches only by subscription id, so rows with a null id (unsubscribed defaults) are never
     * updated here. The first match is reset from the given link and the adapter notified.
     */
    public final void updateLinkInList(SubscriptionLink link) {
        if (null != linkAdapter) {
            boolean changed = false;
            Iterator<SubscriptionLink> iter = linkAdapter.subscriptionLinks.iterator();
            while (!changed && iter.hasNext()) {
                final SubscriptionLink trialL = iter.next();
                final String subscriptionId = trialL.getSubscriptionId();
                if ((null != subscriptionId) && subscriptionId.equals(link.getSubscriptionId())) {
                    trialL.reset(link);
                    changed = true;
                }
            }
            if (changed) {
                linkAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Adds the link only if an equal one is not already queued, then posts a sync 2 seconds out
     * with a fresh counter value, making every earlier queued sync stale.
     */
    @Override
    public final void queueSync(SubscriptionLink link) {
        synchronized (pendingLinks) {
            if (!pendingLinks.contains(link)) {
                pendingLinks.add(link);
            }
        }
        Message msg = new Message();
        msg.what = NotificationHandler.SYNC_SUBSCRIPTIONS;
        msg.arg1 = handler.messageCounter.incrementAndGet();
        handler.sendMessageDelayed(msg, 2000L);
    }

    /**
     * Removes every queued sync message and, if edits are waiting, syncs them right away.
     */
    public final void cancelPendingSync() {
        handler.removeMessages(NotificationHandler.SYNC_SUBSCRIPTIONS);
        if (!pendingLinks.isEmpty()) {
            syncSubscriptions();
        }
    }

    /**
     * Runs only in state 4. It drains pendingLinks into copies under the lock, so later edits to
     * the same row objects do not change what is sent. In any other state it reposts itself 2
     * seconds later and leaves the queue untouched.
     */
    public final void syncSubscriptions() {
        List<SubscriptionLink> links = null;
        if (null != subscriptionManager && (4 == subscriptionManager.state)) {
            links = new ArrayList<SubscriptionLink>();
            synchronized (pendingLinks) {
                SubscriptionLink link;
                final ArrayList<SubscriptionLink> sl = pendingLinks;
                Iterator<SubscriptionLink> iter = sl.iterator();
                while (iter.hasNext()) {
                    link = iter.next();
                    iter.remove();
                    links.add(new SubscriptionLink(link));
                }
            }
        } else {
            // Not ready yet: retry later
            Utils.logDebug();
            final Message message = new Message();
            message.what = NotificationHandler.SYNC_SUBSCRIPTIONS;
            message.arg1 = handler.messageCounter.incrementAndGet();
            handler.sendMessageDelayed(message, 2000L);
            return;
        }

        if (null != links && !links.isEmpty() && null != subscriptionManager &&
                (4 == subscriptionManager.state)) {
            String destinationID = FcmHelper.getDestinationId();
            for (SubscriptionLink link : links) {

                boolean updateSubscription = false;
                boolean synchronize = false;

                String subscriptionID = link.getSubscriptionId();
                boolean pushOn = link.isPushOn();

                // Edits a copy of the stored subscription. If its push channel disagrees with the
                // row, e.g. push on but no channel, the destination is added, or removed in the
                // opposite case; then the condition is applied, and the coordinator is updated
                // only if either step changed something.
                Subscription subscription = MAISCoordinator.getInstance().getSubscriptionById(subscriptionID);
                if (null != subscription) {
                    subscription = new Subscription(subscription);
                    if (SubscriptionManager.isValidDestination(destinationID)) {
                        boolean pnHasDest = subscription.hasChannel(Destination.Protocol.PUSH, destinationID);
                        if (pnHasDest != pushOn) {
                            if (pnHasDest) {
                                subscription.removeDestination(destinationID);
                            } else {
                                subscription = SubscriptionManager.addPushDestination(subscription, destinationID, link.isPrimaryAcct());
                            }
                            updateSubscription = true;
                        }
                        SubscriptionCondition condition = SubscriptionCondition.copy(link.getSubscriptionCondition());
                        updateSubscription |= SubscriptionManager.applyCondition(subscription, link.getAccountIdentifier(), condition);
                    }
                    if (updateSubscription) {
                        MAISCoordinator.getInstance().updateSubscription(subscription);
                    }
                    synchronize = updateSubscription;
                } else {
                    // No subscription exists yet for this link: create one
                    try {
                        // The institution id is resolved once from resources and kept on the
                        // manager for later new subscriptions.
                        if (null == subscriptionManager.fiid) {
                            subscriptionManager.fiid = Utils.resolveValue(Utils.getString(R.string.fiid));
                        }
                        subscription =
                                new Subscription(subscriptionManager.fiid, subscriptionManager.getSubscriberId(),
                                        link.getEventType().name(), new ArrayList<Entry>(),
                                        new ArrayList<SubscriptionAction>());

                        // On SubscriptionException the link is skipped and synchronize stays
                        // false, so the manager state is left as it was.
                        subscription = SubscriptionManager.addPushDestination(subscription, destinationID, link.isPrimaryAcct());
                        SubscriptionManager.applyCondition(subscription, link.getAccountIdentifier(), link.getSubscriptionCondition());
                        MAISCoordinator.getInstance().subscribe(subscription);
                        synchronize = true;
                    } catch (SubscriptionException e) {
                    }
                }
                // After any update or new subscription the manager moves to state 5, so later
                // syncs keep reposting until it returns to 4.
                if (synchronize) {
                    subscriptionManager.state = 5;
                }
            }

        }
    }

    /**
     * Packs the event type name and account id so the handler can find and switch off the matching
     * row.
     */
    @Override
    public final void onEventChanged(String acctId, EventTypeEnum evType) {
        Utils.logDebug();
        final Message message = new Message();
        message.what = NotificationHandler.EVENT_CHANGED;
        Bundle bundle = new Bundle();
        bundle.putString("TYPE", evType.name());
        bundle.putString("ACCOUNT", acctId);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * Posts the removed id; the handler clears it from the first row that holds it.
     */
    @Override
    public final void onSubscriptionRemoved(String subscriptionId) {
        Utils.logDebug();
        final Message message = new Message();
        message.what = NotificationHandler.SUBSCRIPTION_REMOVED;
        Bundle bundle = new Bundle();
        bundle.putString("SUBSCRIPTION_ID", subscriptionId);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * Posts a parceled copy of the link for an in-place row reset by subscription id.
     */
    @Override
    public final void onLinkUpdate(SubscriptionLink link) {
        link.toString();
        Utils.logDebug();
        final Message message = new Message();
        message.what = NotificationHandler.LINK_UPDATED;
        Bundle bundle = new Bundle();
        bundle.putParcelable("LINK", link);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * Handled exactly like onLinkUpdate, through the shared LINK_UPDATED and LINK_EDITOR case.
     */
    @Override
    public final void onLinkEdited(SubscriptionLink link) {
        link.toString();
        Utils.logDebug();
        final Message message = new Message();
        message.what = NotificationHandler.LINK_EDITOR;
        Bundle bundle = new Bundle();
        bundle.putParcelable("LINK", link);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * Posts CLEARED_EVENTS, which refreshes the event listener; nothing is posted while no handler
     * exists.
     */
    @Override
    public final void onEventsCleared() {
        if (null != handler) {
            handler.sendEmptyMessage(NotificationHandler.CLEARED_EVENTS);
        }
    }
}
