/*
 * Builds all four payment rule calls from one class and chooses everything by the bean's class.
 * setBaseInfoObj picks the method and content type, and getURL picks the single-rule or the rules
 * path. Only saves send a body, and only reads ask for a PaymentRulesDataContainer. There is no
 * constructor here, so the method type is set only once setBaseInfoObj runs.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.billpay.PaymentRulesDataContainer;
import com.banking.bankinglibrary.model.request.beans.BillPayDeletePaymentRuleInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayPaymentRulesInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPaySavePaymentRuleInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.Gson;

import handlers.BillPayDataResponseHandler;
import handlers.ResponseHandler;

/**
 * The requests on a payee's automatic payment rules: GET the rules (1082), POST a new rule (1085),
 * PUT a changed rule (1086) and DELETE a rule (1087). Only the rules read are kept in the session.
 */
public class PaymentRulesRequest extends BillPayBaseRequest {

    @Override
    public void setBaseInfoObj(com.banking.bankinglibrary.model.request.beans.BaseInfoObj baseInfoObj) {
        super.setBaseInfoObj(baseInfoObj);
        if (baseInfoObj instanceof BillPaySavePaymentRuleInfoObj) {
            // A save bean with type 1085 is a new rule (POST, 1); any other save type, such as
            // 1086, goes as PUT (4).
            setMethodType(baseInfoObj.getRequestType() == 1085 ? 1 : 4);
            setContentType("application/json");
        } else {
            // A delete bean gives DELETE (3); every other bean, such as
            // BillPayPaymentRulesInfoObj, gives GET (2) and leaves the content type unset here.
            setMethodType(baseInfoObj instanceof BillPayDeletePaymentRuleInfoObj ? 3 : 2);
        }
    }

    @Override
    public String getURL() {
        // Delete and update both address one rule, so both fill the single-rule template with the
        // payee id and the rule id. Delete takes them from the bean, update from the rule it
        // carries.
        if (mBaseInfoObj instanceof BillPayDeletePaymentRuleInfoObj) {
            BillPayDeletePaymentRuleInfoObj delete = (BillPayDeletePaymentRuleInfoObj) mBaseInfoObj;
            return mStrBaseUrl + Utils.getFormattedString(R.string.bill_pay_payment_rule_url,
                    delete.getPayeeId(), delete.getPaymentRuleId());
        }
        if (mBaseInfoObj instanceof BillPaySavePaymentRuleInfoObj
                && mBaseInfoObj.getRequestType() == 1086) {
            BillPaySavePaymentRuleInfoObj save = (BillPaySavePaymentRuleInfoObj) mBaseInfoObj;
            return mStrBaseUrl + Utils.getFormattedString(R.string.bill_pay_payment_rule_url,
                    save.getPaymentRule().getPayeeId(), save.getPaymentRule().getPaymentRuleId());
        }
        // A rules read, a 1085 save or any save type other than 1086 reaches this line. All of
        // them use the payee's rules path, with the payee id taken from the rule or from the bean.
        String payeeId = mBaseInfoObj instanceof BillPaySavePaymentRuleInfoObj
                ? ((BillPaySavePaymentRuleInfoObj) mBaseInfoObj).getPaymentRule().getPayeeId()
                : ((BillPayPaymentRulesInfoObj) mBaseInfoObj).getPayeeId();
        return mStrBaseUrl + Utils.getFormattedString(R.string.bill_pay_payment_rules_url, payeeId);
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        // Only a read passes PaymentRulesDataContainer; saves and deletes pass null as the
        // container class.
        return new BillPayDataResponseHandler(
                mBaseInfoObj instanceof BillPayPaymentRulesInfoObj ? PaymentRulesDataContainer.class : null);
    }

    /** The rule to save, as JSON; the other requests carry no body. */
    @Override
    public String getRequestBody() {
        return mBaseInfoObj instanceof BillPaySavePaymentRuleInfoObj
                ? new Gson().toJson(((BillPaySavePaymentRuleInfoObj) mBaseInfoObj).getPaymentRule()) : null;
    }
}
