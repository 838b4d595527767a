package com.banking.bankinglibrary.model.datacontainer.subscription;

import com.banking.core.models.request.ScheduleTransferRequestBody;

import java.util.List;

/**
 * A scheduled (recurring) transfer as the bank keeps it: its schedule's entries and its actions,
 * of which the TRNSFR action names the accounts, the amount and the memo. Status "A" is active,
 * "E" expired.
 */
public class Subscription {

    private String id;
    private String fiid;
    private String bankId;
    private String subscriptionType;
    private String status;
    private List<Entry> entries;
    private List<SubscriptionAction> subscriptionActions;

    public Subscription(String id, String fiid, String bankId, String subscriptionType,
                        List<Entry> entries, List<SubscriptionAction> subscriptionActions) {
        this.id = id;
        this.fiid = fiid;
        this.bankId = bankId;
        this.subscriptionType = subscriptionType;
        this.entries = entries;
        this.subscriptionActions = subscriptionActions;
        this.status = "A";
    }

    /** A new subscription, without an id until the bank gives it one. */
    public Subscription(String fiid, String bankId, String subscriptionType,
                        List<Entry> entries, List<SubscriptionAction> subscriptionActions) {
        this(null, fiid, bankId, subscriptionType, entries, subscriptionActions);
    }

    /**
     * A copy whose entries and actions can be changed without changing the original (the push
     * settings edit copies and hand them to the subscription service).
     */
    public Subscription(Subscription other) {
        this.id = other.id;
        this.fiid = other.fiid;
        this.bankId = other.bankId;
        this.subscriptionType = other.subscriptionType;
        this.status = other.status;
        this.entries = other.entries == null ? new java.util.ArrayList<Entry>()
                : new java.util.ArrayList<Entry>(other.entries);
        this.subscriptionActions = new java.util.ArrayList<SubscriptionAction>();
        if (other.subscriptionActions != null) {
            for (SubscriptionAction action : other.subscriptionActions) {
                this.subscriptionActions.add(new SubscriptionAction(action.getActionType(),
                        action.getEntries() == null ? new java.util.ArrayList<Entry>()
                                : new java.util.ArrayList<Entry>(action.getEntries())));
            }
        }
    }

    public String getId() {
        return id;
    }

    /**
     * The account event of a push alert subscription (its type names the event); UNKNOWN for a
     * scheduled transfer or any other type.
     */
    public EventTypeEnum getEventType() {
        return EventTypeEnum.fromString(subscriptionType);
    }

    /** True when the alert is for this account (its ACCOUNTID entry, case ignored). */
    public boolean isAccount(String accountIdentifier) {
        String account = getEntryValue("ACCOUNTID");
        return accountIdentifier != null && accountIdentifier.equalsIgnoreCase(account);
    }

    /**
     * True when a SENDMSG action sends the alert over this channel to this destination.
     */
    public boolean hasChannel(com.banking.bankinglibrary.notifications.ns.Destination.Protocol protocol,
                              String destinationId) {
        for (SubscriptionAction action : getSubscriptionActions()) {
            if ("SENDMSG".equals(action.getActionType())
                    && protocol != null && protocol.name().equalsIgnoreCase(action.getEntryValue("PROTOCOL"))
                    && destinationId != null && destinationId.equals(action.getEntryValue("DESTINATIONID"))) {
                return true;
            }
        }
        return false;
    }

    /** Removes every SENDMSG action to this destination (on any channel). */
    public void removeDestination(String destinationId) {
        if (subscriptionActions == null || destinationId == null) {
            return;
        }
        java.util.Iterator<SubscriptionAction> iterator = subscriptionActions.iterator();
        while (iterator.hasNext()) {
            SubscriptionAction action = iterator.next();
            if ("SENDMSG".equals(action.getActionType())
                    && destinationId.equals(action.getEntryValue("DESTINATIONID"))) {
                iterator.remove();
            }
        }
    }

    public String getFiid() {
        return fiid;
    }

    public String getBankId() {
        return bankId;
    }

    public String getSubscriptionType() {
        return subscriptionType;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public List<SubscriptionAction> getSubscriptionActions() {
        return subscriptionActions == null ? new java.util.ArrayList<SubscriptionAction>() : subscriptionActions;
    }

    /** The value of a schedule entry, such as "STARTDATE"; null when there is none. */
    public String getEntryValue(String key) {
        return findValue(entries, key);
    }

    /** The first action of the type ("TRNSFR", "SENDMSG"); null when there is none. */
    public SubscriptionAction getAction(String actionType) {
        for (SubscriptionAction action : getSubscriptionActions()) {
            if (actionType.equals(action.getActionType())) {
                return action;
            }
        }
        return null;
    }

    /** The value of the transfer action's entry, such as "TXNAMOUNT"; null when there is none. */
    public String getTransferValue(String key) {
        SubscriptionAction transfer = getAction("TRNSFR");
        return transfer == null ? null : transfer.getEntryValue(key);
    }

    /** This subscription as the core API takes a scheduled transfer. */
    public ScheduleTransferRequestBody getScheduleRecurringTransferObject() {
        String lifeType = getEntryValue("LIFETYPE");
        String count = getEntryValue("TRANSACTIONS");
        Integer numberOfTransfers = null;
        if ("TRANSACTIONS".equals(lifeType) && count != null) {
            try {
                numberOfTransfers = Integer.valueOf(count.trim());
            } catch (NumberFormatException e) {
                numberOfTransfers = null;
            }
        }
        return new ScheduleTransferRequestBody(id, getTransferValue("FROMACCT"), getTransferValue("TOACCT"),
                getTransferValue("RECIPIENTID"), getTransferValue("TXNAMOUNT"), getTransferValue("MEMO"),
                isoDate(getEntryValue("STARTDATE")), getEntryValue("FREQUENCY"),
                "ENDDATE".equals(lifeType) ? isoDate(getEntryValue("ENDDATE")) : null, numberOfTransfers);
    }

    /** A request date "MM/dd/yyyy" as "yyyy-MM-dd"; other texts as they are. */
    private static String isoDate(String date) {
        if (date != null && date.matches("\\d{2}/\\d{2}/\\d{4}")) {
            return date.substring(6) + "-" + date.substring(0, 2) + "-" + date.substring(3, 5);
        }
        return date;
    }

    static String findValue(List<Entry> entries, String key) {
        if (entries != null) {
            for (Entry entry : entries) {
                if (key.equals(entry.getKey())) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }
}
