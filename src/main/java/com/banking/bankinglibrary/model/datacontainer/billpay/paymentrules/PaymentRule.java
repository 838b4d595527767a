/*
 * Models one automatic payment rule and lets it cross Android components as a Parcelable. Within
 * this class, the rule id and next payment date are assigned only by the CREATOR, and the schedule
 * only by the CREATOR or by its getter on first call; the other fields have setters. writeToParcel
 * and the CREATOR must keep one field order, since a Parcel stores values without names.
 */
package com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules;

/**
 * An automatic payment rule of a payee: a recurring payment (a fixed amount on a schedule), or an
 * eBill rule (each eBill of the payee paid when it comes). Dates are ISO dates, amounts decimal
 * strings. A rule travels in intents and saved state as a Parcelable.
 */
public class PaymentRule implements android.os.Parcelable {

    /** The kinds of rule. */
    public enum RuleType {
        RECURRING, EBILL
    }

    private String paymentRuleId;
    private String payeeId;
    private RuleType ruleType;
    private String fundingAccountId;
    private String amount;
    private String frequency;
    private String startDate;
    private String nextPaymentDate;
    private RecurringRule recurringRule;
    /** When an eBill rule pays: DUE_DATE, DAYS_BEFORE_DUE (daysBeforeDue days early) or ON_RECEIPT. */
    private String paymentDateOption;
    /**
     * Left at 0 unless set or restored from a parcel.
     */
    private int daysBeforeDue;

    public String getPaymentRuleId() {
        return paymentRuleId;
    }

    public String getPayeeId() {
        return payeeId;
    }

    public RuleType getRuleType() {
        return ruleType;
    }

    public String getFundingAccountId() {
        return fundingAccountId;
    }

    public String getAmount() {
        return amount;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getNextPaymentDate() {
        return nextPaymentDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getPaymentDateOption() {
        return paymentDateOption;
    }

    public void setPaymentDateOption(String paymentDateOption) {
        this.paymentDateOption = paymentDateOption;
    }

    public int getDaysBeforeDue() {
        return daysBeforeDue;
    }

    public void setDaysBeforeDue(int daysBeforeDue) {
        this.daysBeforeDue = daysBeforeDue;
    }

    public void setPayeeId(String payeeId) {
        this.payeeId = payeeId;
    }

    public void setRuleType(RuleType ruleType) {
        this.ruleType = ruleType;
    }

    public void setFundingAccountId(String fundingAccountId) {
        this.fundingAccountId = fundingAccountId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    /** The schedule of a recurring rule, made empty on first use. */
    public RecurringRule getRecurringRule() {
        // The new schedule copies the frequency held at that moment; a later setFrequency on the
        // rule does not update a schedule already created.
        if (recurringRule == null) {
            recurringRule = new RecurringRule();
            recurringRule.setFrequency(frequency);
        }
        return recurringRule;
    }

    @Override
    public int describeContents() {
        // 0: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Adding, moving or removing a field here without the same change in createFromParcel
        // shifts every later value read.
        dest.writeString(paymentRuleId);
        dest.writeString(payeeId);
        // The enum travels as its name, and null as null, so an unset type comes back unset.
        dest.writeString(ruleType == null ? null : ruleType.name());
        dest.writeString(fundingAccountId);
        dest.writeString(amount);
        dest.writeString(frequency);
        dest.writeString(startDate);
        dest.writeString(nextPaymentDate);
        // The field, not the getter, is written, so a schedule never asked for stays null after
        // the round trip and is only created when getRecurringRule is next called.
        dest.writeSerializable(recurringRule);
        dest.writeString(paymentDateOption);
        dest.writeInt(daysBeforeDue);
    }

    /**
     * Android looks up this public static field by name to rebuild rules from a parcel.
     */
    public static final Creator<PaymentRule> CREATOR = new Creator<PaymentRule>() {
        @Override
        public PaymentRule createFromParcel(android.os.Parcel in) {
            PaymentRule rule = new PaymentRule();
            rule.paymentRuleId = in.readString();
            rule.payeeId = in.readString();
            String type = in.readString();
            // valueOf throws IllegalArgumentException for a name not in RuleType, so the written
            // names must still exist here.
            rule.ruleType = type == null ? null : RuleType.valueOf(type);
            rule.fundingAccountId = in.readString();
            rule.amount = in.readString();
            rule.frequency = in.readString();
            rule.startDate = in.readString();
            rule.nextPaymentDate = in.readString();
            rule.recurringRule = (RecurringRule) in.readSerializable();
            rule.paymentDateOption = in.readString();
            rule.daysBeforeDue = in.readInt();
            return rule;
        }

        @Override
        public PaymentRule[] newArray(int size) {
            return new PaymentRule[size];
        }
    };
}
