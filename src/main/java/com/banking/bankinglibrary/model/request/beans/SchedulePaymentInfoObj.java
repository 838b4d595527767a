package com.banking.bankinglibrary.model.request.beans;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Schedules a new payment to a payee from a funding account: the body of the schedule payment
 * request. The date is an ISO date; memo, bill id and delivery option may be left out.
 */
@Namespace(reference = "http://www.intuit.com/payment/cdm/v1")
@Root(name = "Payment", strict = false)
public class SchedulePaymentInfoObj extends BillPayBaseInfoObj {

    @Element(name = "payeeId")
    private String payeeId;

    @Element(name = "fundingAccountId")
    private String fundingAccountId;

    @Element(name = "amount")
    private String amount;

    @Element(name = "paymentDate")
    private String paymentDate;

    @Element(name = "memo", required = false)
    private String memo;

    @Element(name = "billId", required = false)
    private String billId;

    @Element(name = "deliveryOptionId", required = false)
    private String deliveryOptionId;

    public SchedulePaymentInfoObj(String payeeId, String fundingAccountId, String amount,
            String paymentDate, String memo, String billId, String deliveryOptionId) {
        super(1010);
        this.payeeId = payeeId;
        this.fundingAccountId = fundingAccountId;
        this.amount = amount;
        this.paymentDate = paymentDate;
        this.memo = memo;
        this.billId = billId;
        this.deliveryOptionId = deliveryOptionId;
    }
}
