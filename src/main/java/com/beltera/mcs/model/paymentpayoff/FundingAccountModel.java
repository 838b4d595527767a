/*
 * Holds one funding account's display fields and payment flags, and builds new instances from a
 * response map. processFundingAccounts casts the response to a HashMap, checks each key it needs,
 * and copies every present value into a freshly created model through that model's setters. The
 * new model is returned and the receiving object's fields are not assigned. getInstance hands out
 * one lazily created shared object, and any instance can carry a list of other instances through
 * setFundingAccountList. Setters only assign fields and getters return them as stored.
 */
package com.beltera.mcs.model.paymentpayoff;

import com.beltera.mcs.XorStringDecoder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class FundingAccountModel implements Serializable {

    /**
     * Null until the first getInstance call, then kept for the life of the class. Anything stored
     * on it is seen by every later caller of getInstance.
     */
    private static FundingAccountModel singleInstance = null;

    /**
     * Not filled by processFundingAccounts. It changes only through setRoutingNumber, so a parsed
     * model keeps null here.
     */
    private String routingNumber = null;
    private String acctLast4;
    private String accountNickName;
    private String platformIdentifier;
    private String financialInstitutionName;
    /**
     * Like editAccountWarningMessage, this is set only through its setter and never from the
     * parsed response.
     */
    private String removeAccountWarningMessage;
    private String balancePayOffType;
    private String acctType;
    private String fundingAccountId;
    private String editAccountWarningMessage;
    /**
     * Both flags start false and change only through their setters. processFundingAccounts reads
     * neither from the response.
     */
    private boolean pendingPaymentExists = false;
    private boolean usedInAutoPay = false;
    /**
     * Default to false as plain booleans until a setter runs, for example when
     * processFundingAccounts finds the matching key.
     */
    private boolean autoPaySupported;
    private boolean oneTimePaymentSupported;

    //Holds all funding accounts on the account
    private List<FundingAccountModel> fundingAccountModelList;

    /**
     * Every call after the first returns the same object. Parsed accounts are not stored here,
     * because processFundingAccounts returns separate new instances.
     */
    public static FundingAccountModel getInstance() {
        if (singleInstance == null) {
            singleInstance = new FundingAccountModel();
        }
        return singleInstance;
    }

    /**
     * Returns financialInstitutionName, which setAccountFIName assigns.
     */
    public String getAccountFIName() {
        return financialInstitutionName;
    }

    /**
     * returns the account nick name
     * @return String accountName
     */
    public String getAccountNickName() {
        return accountNickName;
    }

    /**
     * returns last 4 of account number
     * @return String accountNumber
     */
    public String getAcctLast4() {
        return acctLast4;
    }

    public String getBalancePayOffType() { return balancePayOffType; }

    public String getEditAccountWarningMessage() {
        return editAccountWarningMessage;
    }

    public String getFundingAccountId() {
        return fundingAccountId;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it are seen by this
     * model. It is null until setFundingAccountList runs.
     */
    public List<FundingAccountModel> getFundingAccountList() {
        return fundingAccountModelList;
    }

    /**
     * Returns acctType, which setFundingAccountType assigns.
     */
    public String getFundingAccountType() { return acctType; }

    public boolean getPendingPaymentExists() {
        return pendingPaymentExists;
    }

    public String getRemoveAccountWarningMessage() {
        return removeAccountWarningMessage;
    }

    public String getRoutingNumber() {
        return routingNumber;
    }

    public boolean getUsedInAutoPay() {
        return usedInAutoPay;
    }

    public boolean isAutoPaySupported() {
        return autoPaySupported;
    }

    public boolean isOneTimePaymentSupported() {
        return oneTimePaymentSupported;
    }

    /**
     * Returns the platformIdentifier string, not a boolean, despite the is-prefix.
     */
    public String isPlatformIdentifier() {
        return platformIdentifier;
    }

    /**
     * Each field follows the same pattern: test one key for a non-null value, read a value through
     * a second XorStringDecoder.decryptString call, convert it, and pass it to the setter on the
     * new model. Keys that are absent leave that field at its default: null for strings, false for
     * booleans.
     */
    public FundingAccountModel processFundingAccounts(Object response ) {
        // Unchecked cast: a response that is not a HashMap throws ClassCastException here, before
        // any field is read.
        HashMap<String, Object> list = (HashMap<String, Object>) response;
        FundingAccountModel accountModel;
        if (Integer.parseInt("") != 0) {
            list = null;
            accountModel = null;
        } else {
            accountModel = new FundingAccountModel();
        }
        if (list.get(XorStringDecoder.decryptString("", 64)) != null) {
            // The value's toString form is stored, so a numeric id, for example, is kept as its
            // text.
            accountModel.setFundingAccountId(list.get(XorStringDecoder.decryptString("", 5)).toString());
        }
        if (list.get(XorStringDecoder.decryptString("", 6)) != null) {
            accountModel.setAccountNickName(list.get(XorStringDecoder.decryptString("", -67)).toString());
        }
        if (list.get(XorStringDecoder.decryptString("", 825)) != null) {
            accountModel.setAcctLast4(list.get(XorStringDecoder.decryptString("", 107)).toString());
        }
        if (list.get(XorStringDecoder.decryptString("", 231)) != null) {
            accountModel.setAccountFIName(list.get(XorStringDecoder.decryptString("", 70)).toString());
        }
        if (list.get(XorStringDecoder.decryptString("", 25)) != null) {
            accountModel.setFundingAccountType(list.get(XorStringDecoder.decryptString("", 1113)).toString());
        }
        if (list.get(XorStringDecoder.decryptString("", 27)) != null) {
            accountModel.setBalancePayOffType(list.get(XorStringDecoder.decryptString("", 3)).toString());
        }
        if (list.get(XorStringDecoder.decryptString("", 4)) != null) {
            // Boolean.parseBoolean gives true only for "true", in any letter case. Text such as
            // "yes" or "1" gives false.
            accountModel.setOneTimePaymentSupported(Boolean.parseBoolean(list.get(XorStringDecoder.decryptString("", 55)).toString()));
        }
        if (list.get(XorStringDecoder.decryptString("", 5)) != null) {
            // Parsed the same way as the one-time flag: only the text "true", ignoring case, turns
            // auto-pay support on.
            accountModel.setAutoPaySupported(Boolean.parseBoolean(list.get(XorStringDecoder.decryptString("", 6)).toString()));
        }
        if (list.get(XorStringDecoder.decryptString("", 195)) != null) {
            accountModel.setPlatformIdentifier(list.get(XorStringDecoder.decryptString("", -38)).toString());
        }

        // Returns the new model, with only the fields whose keys the response carried filled in.
        return accountModel;
    }

    /**
     * Stores the argument as given, null included. The try block wraps a plain field assignment.
     */
    public void setAccountFIName(String financialInstitutionName) {
        try {
            this.financialInstitutionName = financialInstitutionName;
        } catch (FundingAccountModel$NullPointerException ignored) {
        }
    }

    public void setAccountNickName(String accountNickName) {
        try {
            this.accountNickName = accountNickName;
        } catch (FundingAccountModel$NullPointerException ignored) {
        }
    }

    public void setAcctLast4(String acctLast4) {
        try {
            this.acctLast4 = acctLast4;
        } catch (FundingAccountModel$NullPointerException ignored) {
        }
    }

    public void setAutoPaySupported(boolean autoPaySupported) {
        try {
            this.autoPaySupported = autoPaySupported;
        } catch (FundingAccountModel$NullPointerException ignored) {
        }
    }

    public void setBalancePayOffType(String balancePayOffType) {
        try {
            this.balancePayOffType = balancePayOffType;
        } catch (FundingAccountModel$NullPointerException ignored) {
        }
    }

    public void setEditAccountWarningMessage(String editAccountWarningMessage) {
        try {
            this.editAccountWarningMessage = editAccountWarningMessage;
        } catch (FundingAccountModel$NullPointerException ignored) {
        }
    }

    public void setFundingAccountId(String fundingAccountId) {
        try {
            this.fundingAccountId = fundingAccountId;
        } catch (FundingAccountModel$NullPointerException ignored) {
        }
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list show
     * through getFundingAccountList.
     */
    public void setFundingAccountList(List<FundingAccountModel> fundingAccountModelList) {
        try {
            this.fundingAccountModelList = fundingAccountModelList;
        } catch (FundingAccountModel$NullPointerException ignored) {
        }
    }

    public void setFundingAccountType(String acctType) {
        try {
            this.acctType = acctType;
        } catch (FundingAccountModel$NullPointerException ignored) {
        }
    }

    public void setOneTimePaymentSupported(boolean oneTimePaymentSupported) {
        try {
            this.oneTimePaymentSupported = oneTimePaymentSupported;
        } catch (FundingAccountModel$NullPointerException ignored) {
        }
    }

    public void setPendingPaymentExists(boolean pendingPaymentExists) {
        try {
            this.pendingPaymentExists = pendingPaymentExists;
        } catch (FundingAccountModel$NullPointerException ignored) {
        }
    }

    /**
     * Paired with isPlatformIdentifier, which returns this same string.
     */
    public void setPlatformIdentifier(String platformIdentifier) {
        try {
            this.platformIdentifier = platformIdentifier;
        } catch (FundingAccountModel$NullPointerException ignored) {
        }
    }

    public void setRemoveAccountWarningMessage(String removeAccountWarningMessage) {
        try {
            this.removeAccountWarningMessage = removeAccountWarningMessage;
        } catch (FundingAccountModel$NullPointerException ignored) {
        }
    }

    public void setRoutingNumber(String routingNumber) {
        try {
            this.routingNumber = routingNumber;
        } catch (FundingAccountModel$NullPointerException ignored) {
        }
    }

    /**
     * Sets the flag that getUsedInAutoPay reports. processFundingAccounts never calls this, so
     * parsed models keep false.
     */
    public void setUsedInAutoPay(boolean usedInAutoPay) {
        try {
            this.usedInAutoPay = usedInAutoPay;
        } catch (FundingAccountModel$NullPointerException ignored) {
        }
    }

}
