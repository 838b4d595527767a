package app.subscriptions;

import android.content.Context;
import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.datacontainer.subscription.Entry;
import com.banking.bankinglibrary.model.datacontainer.subscription.EventTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.subscription.Subscription;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionAction;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionCondition;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionThreshold;
import com.banking.bankinglibrary.notifications.mais.MAISCoordinator;
import com.banking.bankinglibrary.notifications.ns.Destination;
import com.banking.bankinglibrary.notifications.ns.NSCoordinator;
import com.banking.bankinglibrary.notifications.ns.NSCoordinatorListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.callbacks.SubscriptionEventListener;
import app.fcm.FcmHelper;
import cache.DataCache;
import events.AppSession;
import logging.AppLogger;

/**
 * The push alerts of the signed-in user. An alert is a subscription whose type names the event
 * (EventTypeEnum), with entries ACCOUNTID (the account) and THRESHOLD (the amount of a threshold
 * event), and one SENDMSG action per channel (entries PROTOCOL, DESTINATIONID, PRIMARY).
 *
 * <p>An instance follows the set-up of the device's push destination for the settings screen:
 * state 0 before anything ran, 1 after the stored destination was reset, 2 for a new destination,
 * 3 while it is registered, 4 ready (edits are sent), 5 after edits were sent (until the
 * coordinators answer).</p>
 */
public class SubscriptionManager implements NSCoordinatorListener {

    /** A default alert of an account: its event and the condition it starts with. */
    public static final class EventCondition {
        public final EventTypeEnum eventType;
        public final SubscriptionCondition condition;

        public EventCondition(EventTypeEnum eventType, SubscriptionCondition condition) {
            this.eventType = eventType;
            this.condition = condition;
        }
    }

    public int state;

    /** The institution id, resolved once by the settings screen. */
    public String fiid;

    /** The settings screen while it is resumed; null otherwise. */
    public WeakReference<SubscriptionEventListener> listenerRef;

    /* The account list and the alert texts */

    /** The signed-in user's accounts (empty before they are loaded). */
    public static List<Account> getAccounts() {
        Object container = AppSession.getInstance().getDataContainer(AccountDetailsDataContainer.class.getName());
        if (container instanceof AccountDetailsDataContainer) {
            List<Account> accounts = ((AccountDetailsDataContainer) container).getList();
            if (accounts != null) {
                return accounts;
            }
        }
        return new ArrayList<Account>();
    }

    /** The name of the event, as its row shows it; "" for an unknown event. */
    public static String getEventTypeText(EventTypeEnum eventType, Context context) {
        int id;
        switch (eventType) {
            case LOW_BALANCE:
                id = R.string.push_event_low_balance;
                break;
            case HIGH_BALANCE:
                id = R.string.push_event_high_balance;
                break;
            case DEPOSIT:
                id = R.string.push_event_deposit;
                break;
            case WITHDRAWAL:
                id = R.string.push_event_withdrawal;
                break;
            case LARGE_TRANSACTION:
                id = R.string.push_event_large_transaction;
                break;
            default:
                return "";
        }
        return context.getString(id);
    }

    /** The label in front of the editor's amount ("Below"); "" for events without an amount. */
    public static String getConditionLabelText(EventTypeEnum eventType, Context context) {
        switch (eventType) {
            case LOW_BALANCE:
                return context.getString(R.string.push_condition_label_below);
            case HIGH_BALANCE:
                return context.getString(R.string.push_condition_label_above);
            case LARGE_TRANSACTION:
                return context.getString(R.string.push_condition_label_over);
            default:
                return "";
        }
    }

    /** The condition as the row describes it ("when the balance is below"); "" without one. */
    public static String getConditionLabel(EventTypeEnum eventType, Context context) {
        switch (eventType) {
            case LOW_BALANCE:
                return context.getString(R.string.push_condition_row_below);
            case HIGH_BALANCE:
                return context.getString(R.string.push_condition_row_above);
            case LARGE_TRANSACTION:
                return context.getString(R.string.push_condition_row_over);
            default:
                return "";
        }
    }

    /* Conditions */

    /**
     * The condition a new alert of the event starts with: an amount to edit for the threshold
     * events, none for deposits and withdrawals; null for an unknown event.
     */
    public static SubscriptionCondition getDefaultCondition(EventTypeEnum eventType) {
        switch (eventType) {
            case LOW_BALANCE:
                return new SubscriptionThreshold("100.00", true);
            case HIGH_BALANCE:
                return new SubscriptionThreshold("5000.00", true);
            case LARGE_TRANSACTION:
                return new SubscriptionThreshold("500.00", true);
            case DEPOSIT:
            case WITHDRAWAL:
                return new SubscriptionCondition();
            default:
                return null;
        }
    }

    /** The condition of a stored alert: its THRESHOLD amount for a threshold event. */
    public static SubscriptionCondition getCondition(Subscription subscription) {
        SubscriptionCondition defaults = getDefaultCondition(subscription.getEventType());
        String threshold = subscription.getEntryValue("THRESHOLD");
        if (defaults instanceof SubscriptionThreshold) {
            return new SubscriptionThreshold(threshold, ((SubscriptionThreshold) defaults).allowsDecimal());
        }
        return new SubscriptionCondition(threshold);
    }

    /**
     * Sets the alert's account and, for a condition with a value, its THRESHOLD.
     *
     * @return true when an entry changed
     */
    public static boolean applyCondition(Subscription subscription, String accountIdentifier,
                                         SubscriptionCondition condition) {
        List<Entry> entries = subscription.getEntries();
        if (entries == null) {
            return false;
        }
        boolean changed = putEntry(entries, "ACCOUNTID", accountIdentifier);
        if (condition != null) {
            changed |= putEntry(entries, "THRESHOLD", condition.hasNoCondition() ? null : condition.getEditorValue());
        }
        return changed;
    }

    /** Sets (or, for null, removes) the entry; true when it changed. */
    private static boolean putEntry(List<Entry> entries, String key, String value) {
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            if (key.equals(entry.getKey())) {
                if (TextUtils.equals(entry.getValue(), value)) {
                    return false;
                }
                if (value == null) {
                    entries.remove(i);
                } else {
                    entries.set(i, new Entry(key, value));
                }
                return true;
            }
        }
        if (value == null) {
            return false;
        }
        entries.add(new Entry(key, value));
        return true;
    }

    /* Destinations */

    /** True for a destination id the notification service gave (not empty, not "ID_NOT_SET"). */
    public static boolean isValidDestination(String destinationId) {
        return !TextUtils.isEmpty(destinationId) && !"ID_NOT_SET".equals(destinationId);
    }

    /**
     * The alert with a push action to the destination added (once); primary marks the account
     * owner's alert.
     */
    public static Subscription addPushDestination(Subscription subscription, String destinationId, boolean primary) {
        if (!isValidDestination(destinationId) || subscription.hasChannel(Destination.Protocol.PUSH, destinationId)) {
            return subscription;
        }
        List<Entry> entries = new ArrayList<Entry>();
        entries.add(new Entry("PROTOCOL", Destination.Protocol.PUSH.name()));
        entries.add(new Entry("DESTINATIONID", destinationId));
        entries.add(new Entry("PRIMARY", String.valueOf(primary)));
        SubscriptionAction push = new SubscriptionAction("SENDMSG", entries);
        List<SubscriptionAction> actions = new ArrayList<SubscriptionAction>(subscription.getSubscriptionActions());
        actions.add(push);
        return new Subscription(subscription.getId(), subscription.getFiid(), subscription.getBankId(),
                subscription.getSubscriptionType(), subscription.getEntries(), actions);
    }

    /* The destination set-up */

    /** The subscriber of new alerts: the signed-in user. */
    public String getSubscriberId() {
        return DataCache.getInstance().getUserId();
    }

    /**
     * Registers the device's destination (EXISTING keeps the stored one, UPDATE renews it for a
     * new token); the coordinator's answer arrives in onSuccess or onError.
     */
    public void registerDestination(NSCoordinator.NSEnum operation) {
        state = 3;
        String token = NSCoordinator.getRegistrationToken();
        boolean registered = !TextUtils.isEmpty(token);
        if (registered && (operation == NSCoordinator.NSEnum.UPDATE || !FcmHelper.hasDestination())) {
            // The device's destination is named after its token.
            FcmHelper.storeDestination("dest-" + Integer.toHexString(token.hashCode()));
        }
        NSCoordinator.getInstance().notifyListeners(operation, registered);
    }

    /** The destination could not be registered: the screen shows the alerts without push. */
    public void onRegistrationFailed(NSCoordinator.NSEnum operation) {
        AppLogger.info("push destination registration failed: %s", operation);
        state = 4;
        notifyRefresh();
    }

    /** The screen came back: it gets the current alerts again. */
    public void refresh() {
        if (state >= 4) {
            state = 4;
        }
        notifyRefresh();
    }

    /** Ready: the screen is told once the user's subscriptions have arrived from the bank as well. */
    @Override
    public void onSuccess(NSCoordinator.NSEnum operation) {
        state = 4;
        if (MAISCoordinator.getInstance().hasLoadedSubscriptions()) {
            notifyRefresh();
        }
    }

    @Override
    public void onError(NSCoordinator.NSEnum operation) {
        onRegistrationFailed(operation);
    }

    private void notifyRefresh() {
        SubscriptionEventListener listener = listenerRef == null ? null : listenerRef.get();
        if (listener != null) {
            listener.onRefresh();
        }
    }
}
