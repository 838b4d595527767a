package com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules;

/**
 * An automatic payment rule of a payee: a recurring payment (a fixed amount on a schedule), or an
 * eBill rule (each eBill of the payee paid when it comes). Dates are ISO dates, amounts decimal
 * strings.
 */
public class PaymentRule {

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
}
