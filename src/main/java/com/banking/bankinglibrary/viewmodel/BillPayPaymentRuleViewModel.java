package com.banking.bankinglibrary.viewmodel;

import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.PaymentRule;
import com.banking.bankinglibrary.model.datacontainer.fundingaccount.FundingAccount;

/** An automatic payment rule being edited, with the view model of its recurring schedule. */
public class BillPayPaymentRuleViewModel {

    public final PaymentRule paymentRule;
    public final BillPayRecurringRuleViewModel recurringRuleModel;

    public BillPayPaymentRuleViewModel(PaymentRule paymentRule) {
        this.paymentRule = paymentRule;
        this.recurringRuleModel = new BillPayRecurringRuleViewModel(paymentRule);
    }

    public PaymentRule.RuleType getRuleType() {
        return paymentRule.getRuleType();
    }

    /** The account the rule pays from; null clears it. */
    public void setFundingAccount(FundingAccount fundingAccount) {
        paymentRule.setFundingAccountId(fundingAccount == null ? null : fundingAccount.getFundingAccId());
    }
}
