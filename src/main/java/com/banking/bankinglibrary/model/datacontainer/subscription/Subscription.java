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

    public String getId() {
        return id;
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
