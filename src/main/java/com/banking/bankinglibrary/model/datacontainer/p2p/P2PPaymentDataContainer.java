/*
 * Holds one payment as read-only data: each field here has only a getter, and the id comes from
 * P2PCommonObj. That base is Serializable, and the amounts, accounts and enums held here are
 * serializable too, so a whole payment can be serialized.
 */
package com.banking.bankinglibrary.model.datacontainer.p2p;

/**
 * One payment sent or received: who and how it was sent, the amount and fee, the accounts, its
 * status and, for a payment on hold, where it can be released and its second factor token.
 */
public class P2PPaymentDataContainer extends P2PCommonObj {

    private P2PPaymentTypeEnum paymentType;
    private P2PPaymentStatusEnum status;
    private P2PMitigationChannelEnum mitigationChannel;
    private P2PTransferSpeedEnum transferSpeed;
    /**
     * The amount and the fee are separate P2PMoney values, each with its own currency.
     */
    private P2PMoney amount;
    private P2PMoney paymentFee;
    /**
     * Both accounts reuse P2PAccountDataContainer, which carries a nickname, display numbers and
     * an available balance.
     */
    private P2PAccountDataContainer fromAccount;
    private P2PAccountDataContainer depositAccount;
    private String senderName;
    /**
     * The recipient is kept as a contact name plus one field for each token type: phone, email and
     * account.
     */
    private String sentToContact;
    private String sentToPhoneToken;
    private String sentToEmailToken;
    private String sentToAccountToken;
    private String messageText;
    private String providerId;
    private String secondFactorToken;
    /**
     * A primitive, so it reads false when never set.
     */
    private boolean cancelable;

    public P2PPaymentTypeEnum getPaymentType() {
        return paymentType;
    }

    public P2PPaymentStatusEnum getStatus() {
        return status;
    }

    public P2PMitigationChannelEnum getMitigationChannel() {
        return mitigationChannel;
    }

    public P2PTransferSpeedEnum getTransferSpeed() {
        return transferSpeed;
    }

    public P2PMoney getAmount() {
        return amount;
    }

    public P2PMoney getPaymentFee() {
        return paymentFee;
    }

    public P2PAccountDataContainer getFromAccount() {
        return fromAccount;
    }

    public P2PAccountDataContainer getDepositAccount() {
        return depositAccount;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSentToContact() {
        return sentToContact;
    }

    public String getSentToPhoneToken() {
        return sentToPhoneToken;
    }

    public String getSentToEmailToken() {
        return sentToEmailToken;
    }

    public String getSentToAccountToken() {
        return sentToAccountToken;
    }

    public String getMessageText() {
        return messageText;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getSecondFactorToken() {
        return secondFactorToken;
    }

    public boolean isCancelable() {
        return cancelable;
    }
}
