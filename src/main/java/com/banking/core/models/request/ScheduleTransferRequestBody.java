package com.banking.core.models.request;

/**
 * A scheduled (recurring) transfer as the core API takes it: the accounts or the same-bank
 * recipient, the amount and memo, the first day ("yyyy-MM-dd"), how often it repeats, and when it
 * ends (a day, a number of transfers, or neither).
 */
public class ScheduleTransferRequestBody {

    private final String id;
    private final String fromAccountId;
    private final String toAccountId;
    private final String recipientId;
    private final String amount;
    private final String memo;
    private final String startDate;
    private final String frequency;
    private final String endDate;
    private final Integer numberOfTransfers;

    public ScheduleTransferRequestBody(String id, String fromAccountId, String toAccountId, String recipientId,
                                       String amount, String memo, String startDate, String frequency,
                                       String endDate, Integer numberOfTransfers) {
        this.id = id;
        this.fromAccountId = fromAccountId;
        this.toAccountId = toAccountId;
        this.recipientId = recipientId;
        this.amount = amount;
        this.memo = memo;
        this.startDate = startDate;
        this.frequency = frequency;
        this.endDate = endDate;
        this.numberOfTransfers = numberOfTransfers;
    }

    public String getId() {
        return id;
    }

    public String getFromAccountId() {
        return fromAccountId;
    }

    public String getToAccountId() {
        return toAccountId;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public String getAmount() {
        return amount;
    }

    public String getMemo() {
        return memo;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getEndDate() {
        return endDate;
    }

    public Integer getNumberOfTransfers() {
        return numberOfTransfers;
    }
}
