package com.banking.core.models.request;

/**
 * A transfer as the core API takes it: the amount from an account to an account or a same-bank
 * recipient, with a memo, and for loans how the payment applies (a line of credit paydown, a
 * payment option code, or a payoff).
 */
public class TransferMoneyRequestBody {

    private final double amount;
    private final String fromAccountId;
    private final String memo;
    private final boolean locPaydown;
    private final String paymentOptionType;
    private final boolean payoff;
    private final String toAccountId;
    private final String toRecipientId;

    public TransferMoneyRequestBody(double amount, String fromAccountId, String memo, boolean locPaydown,
                                    String paymentOptionType, boolean payoff, String toAccountId, String toRecipientId) {
        this.amount = amount;
        this.fromAccountId = fromAccountId;
        this.memo = memo;
        this.locPaydown = locPaydown;
        this.paymentOptionType = paymentOptionType;
        this.payoff = payoff;
        this.toAccountId = toAccountId;
        this.toRecipientId = toRecipientId;
    }

    public double getAmount() {
        return amount;
    }

    public String getFromAccountId() {
        return fromAccountId;
    }

    public String getMemo() {
        return memo;
    }

    public boolean isLocPaydown() {
        return locPaydown;
    }

    public String getPaymentOptionType() {
        return paymentOptionType;
    }

    public boolean isPayoff() {
        return payoff;
    }

    public String getToAccountId() {
        return toAccountId;
    }

    public String getToRecipientId() {
        return toRecipientId;
    }
}
