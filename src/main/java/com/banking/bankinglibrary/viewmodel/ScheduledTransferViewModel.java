/*
 * Flattens a Subscription into plain strings for the scheduled transfer list, details and edit
 * screens, and passes them between screens as a Parcelable. The constructor reads each field once
 * by key; after that only showRemove changes. The list uses getId, getType and the remove flag.
 * The edit screen gets getConfigData, which rebuilds the schedule and turns bank dates into
 * display dates through shownDate. Identity, in equals and hashCode, rests only on subscriptionId.
 */
package com.banking.bankinglibrary.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.banking.bankinglibrary.model.datacontainer.SRTConfigurationData;
import com.banking.bankinglibrary.model.datacontainer.SRTEndConfigurationData;
import com.banking.bankinglibrary.model.datacontainer.SRTRepeatsConfigurationData;
import com.banking.bankinglibrary.model.datacontainer.subscription.Subscription;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionFrequencyCondition;

import items.ScheduledTransferItem;

/**
 * What the scheduled transfer screens show of one subscription: its accounts or recipient, the
 * amount and memo, and its schedule. Handed between the list, details and edit screens.
 */
public class ScheduledTransferViewModel implements ScheduledTransferItem, Parcelable {

    /**
     * The only field compared by equals and hashCode.
     */
    public final String subscriptionId;
    public final String fromAccountId;
    public final String toAccountId;
    public final String recipientId;
    public final String amount;
    public final String memoText;
    public final String frequency;
    public final String startDate;
    public final String nextDate;
    public final String lifeType;
    public final String endDate;
    public final String numberOfTransfers;
    public final String status;
    /**
     * The one mutable field, toggled through setShowRemove, and parcelled as an int.
     */
    public boolean showRemove;

    /**
     * The transfer's own fields come from getTransferValue and the schedule's fields from
     * getEntryValue; a key with no value leaves whatever those getters return.
     */
    public ScheduledTransferViewModel(Subscription subscription) {
        subscriptionId = subscription.getId();
        fromAccountId = subscription.getTransferValue("FROMACCT");
        toAccountId = subscription.getTransferValue("TOACCT");
        recipientId = subscription.getTransferValue("RECIPIENTID");
        amount = subscription.getTransferValue("TXNAMOUNT");
        memoText = subscription.getTransferValue("MEMO");
        frequency = subscription.getEntryValue("FREQUENCY");
        startDate = subscription.getEntryValue("STARTDATE");
        nextDate = subscription.getEntryValue("NEXTDATE");
        lifeType = subscription.getEntryValue("LIFETYPE");
        endDate = subscription.getEntryValue("ENDDATE");
        numberOfTransfers = subscription.getEntryValue("TRANSACTIONS");
        status = subscription.getStatus();
    }

    /**
     * Reads in the same order as writeToParcel writes.
     */
    protected ScheduledTransferViewModel(Parcel in) {
        subscriptionId = in.readString();
        fromAccountId = in.readString();
        toAccountId = in.readString();
        recipientId = in.readString();
        amount = in.readString();
        memoText = in.readString();
        frequency = in.readString();
        startDate = in.readString();
        nextDate = in.readString();
        lifeType = in.readString();
        endDate = in.readString();
        numberOfTransfers = in.readString();
        status = in.readString();
        // Zero is false; any other value is true.
        showRemove = in.readInt() != 0;
    }

    @Override
    public String getId() {
        return subscriptionId;
    }

    /** 1 for an expired transfer, 0 for one that still runs. */
    @Override
    public int getType() {
        return isExpired() ? 1 : 0;
    }

    public boolean isExpired() {
        // Only "E", in either case, counts as expired; the literal's equalsIgnoreCase returns
        // false for a null status instead of throwing.
        return "E".equalsIgnoreCase(status);
    }

    @Override
    public boolean isShowingRemove() {
        return showRemove;
    }

    @Override
    public void setShowRemove(boolean showRemove) {
        this.showRemove = showRemove;
    }

    public String getFromAccountId() {
        return fromAccountId;
    }

    public String getToAccountId() {
        return toAccountId;
    }

    /** The same-bank recipient the transfer goes to; null when it goes to an account. */
    public String getRecipientId() {
        return recipientId;
    }

    public String getAmount() {
        return amount;
    }

    public String getMemoText() {
        return memoText;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getNextDate() {
        return nextDate;
    }

    public String getLifeType() {
        return lifeType;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getNumberOfTransfers() {
        return numberOfTransfers;
    }

    /** The schedule as the scheduled transfer screens edit it; dates as shown ("MMM dd, yyyy"). */
    public SRTConfigurationData getConfigData() {
        SRTConfigurationData config = new SRTConfigurationData();
        config.setRepeatFrequency(SubscriptionFrequencyCondition.RepeatFrequency.frequencyFromKey(frequency));
        config.setStartDate(shownDate(startDate));
        // The repeats configuration is always a fresh, empty object.
        config.setRepeatsConfig(new SRTRepeatsConfigurationData());
        SRTEndConfigurationData end = new SRTEndConfigurationData();
        SubscriptionFrequencyCondition.RepeatFrequencyLifeType life =
                SubscriptionFrequencyCondition.RepeatFrequencyLifeType.lifeTypeFromValue(lifeType);
        // The end configuration's key is the life type's value; its value is set only for the two
        // cases below.
        end.setEndsConfigKey(life.value);
        // The transactions life type carries the count, e.g. "12", as is. The end-date life type
        // carries the end date converted by shownDate. Any other life type leaves the value unset.
        if (life == SubscriptionFrequencyCondition.RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_TRANSACTIONS) {
            end.setEndsConfigValue(numberOfTransfers);
        } else if (life == SubscriptionFrequencyCondition.RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_ENDDATE) {
            end.setEndsConfigValue(shownDate(endDate));
        }
        config.setEndConfig(end);
        return config;
    }

    /** A date of the bank ("yyyy-MM-dd" or "MM/dd/yyyy") as shown, "MMM dd, yyyy". */
    private static String shownDate(String date) {
        // A null date stays null instead of reaching the parser.
        if (date == null) {
            return null;
        }
        // The patterns are tried in order, and the first one that parses wins.
        for (String pattern : new String[] {"yyyy-MM-dd", "MM/dd/yyyy"}) {
            try {
                // Locale.US keeps English month abbreviations in the output whatever the device's
                // locale is.
                java.text.SimpleDateFormat in = new java.text.SimpleDateFormat(pattern, java.util.Locale.US);
                // Non-lenient parsing makes out-of-range fields, such as month 13, fail rather
                // than roll over, so the next pattern or the fallback applies.
                in.setLenient(false);
                // DateFormat.parse(String) needs only a leading match, so trailing text such as a
                // time part is dropped from the result.
                return new java.text.SimpleDateFormat("MMM dd, yyyy", java.util.Locale.US).format(in.parse(date));
            } catch (java.text.ParseException e) {
                // try the next pattern
            }
        }
        // Text that matches neither pattern is returned unchanged.
        return date;
    }

    @Override
    public boolean equals(Object other) {
        // Two instances are equal when both ids are non-null and equal; a null id makes equals
        // false for every argument, including the same instance.
        return other instanceof ScheduledTransferViewModel && subscriptionId != null
                && subscriptionId.equals(((ScheduledTransferViewModel) other).subscriptionId);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which stays consistent with equals.
        return subscriptionId == null ? 0 : subscriptionId.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order must match the Parcel constructor.
        dest.writeString(subscriptionId);
        dest.writeString(fromAccountId);
        dest.writeString(toAccountId);
        dest.writeString(recipientId);
        dest.writeString(amount);
        dest.writeString(memoText);
        dest.writeString(frequency);
        dest.writeString(startDate);
        dest.writeString(nextDate);
        dest.writeString(lifeType);
        dest.writeString(endDate);
        dest.writeString(numberOfTransfers);
        dest.writeString(status);
        dest.writeInt(showRemove ? 1 : 0);
    }

    public static final Creator<ScheduledTransferViewModel> CREATOR = new Creator<ScheduledTransferViewModel>() {
        @Override
        public ScheduledTransferViewModel createFromParcel(Parcel in) {
            return new ScheduledTransferViewModel(in);
        }

        @Override
        public ScheduledTransferViewModel[] newArray(int size) {
            return new ScheduledTransferViewModel[size];
        }
    };
}
