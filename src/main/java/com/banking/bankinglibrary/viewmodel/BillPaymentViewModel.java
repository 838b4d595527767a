package com.banking.bankinglibrary.viewmodel;

import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.beans.ExpeditedCheckPaymentAddress;
import com.banking.bankinglibrary.model.datacontainer.schedulepayment.Payment;
import com.banking.bankinglibrary.utils.Utils;

/**
 * What the bill pay screens show of one payment. The raw values (ISO date, decimal amount, ids)
 * stay as the payment holds them; the formatted ones are made once here.
 */
public class BillPaymentViewModel {

    /**
     * The states of a payment at the payment service.
     */
    public enum PaymentStatus {
        UNKNOWN, PENDING, SCHEDULED, IN_PROCESS, SENT, COMPLETED, CANCELLED, FAILED
    }

    public final Payment payment;
    public final String payeeId;
    public final String payeeName;
    public final String billId;
    public final String fundingAccountId;
    public final String fromAccount;
    public final String amount;
    public final String memo;
    /** ISO date (yyyy-MM-dd). */
    public final String paymentDate;
    public final String deliveryMethod;
    public final String paymentType;
    public final String confirmationNumber;
    public final PaymentStatus paymentStatus;
    /** The status as a user reads it. */
    public final String status;
    public final String statusText;
    public final ExpeditedCheckPaymentAddress deliveryAddress;

    public BillPaymentViewModel(Payment payment) {
        this.payment = payment;
        this.payeeId = payment.getPayeeId() == null ? "" : payment.getPayeeId();
        this.payeeName = payment.getPayeeName();
        this.billId = payment.getBillId();
        this.fundingAccountId = payment.getFundingAccountId() == null ? "" : payment.getFundingAccountId();
        this.fromAccount = payment.getFundingAccountId();
        this.amount = payment.getAmount();
        this.memo = payment.getMemo();
        this.paymentDate = payment.getPaymentDate();
        this.deliveryMethod = payment.getDeliveryMethod();
        this.paymentType = payment.getDeliveryMethod();
        this.confirmationNumber = payment.getPaymentId();
        this.paymentStatus = statusOf(payment.getPaymentStatus());
        this.status = Utils.getString(statusTextId(paymentStatus));
        this.statusText = this.status;
        this.deliveryAddress = payment.getDeliveryAddress();
    }

    /**
     * The status of the status name, UNKNOWN for a name that is no status.
     */
    public static PaymentStatus statusOf(String name) {
        if (name != null) {
            for (PaymentStatus value : PaymentStatus.values()) {
                if (value.name().equalsIgnoreCase(name)) {
                    return value;
                }
            }
        }
        return PaymentStatus.UNKNOWN;
    }

    private static int statusTextId(PaymentStatus status) {
        switch (status) {
            case PENDING:
                return R.string.bill_pay_status_pending;
            case SCHEDULED:
                return R.string.bill_pay_status_scheduled;
            case IN_PROCESS:
                return R.string.bill_pay_status_in_process;
            case SENT:
                return R.string.bill_pay_status_sent;
            case COMPLETED:
                return R.string.bill_pay_status_completed;
            case CANCELLED:
                return R.string.bill_pay_status_cancelled;
            case FAILED:
                return R.string.bill_pay_status_failed;
            default:
                return R.string.bill_pay_status_unknown;
        }
    }

    public Payment getPayment() {
        return payment;
    }

    /** The payee's account number, as the payment names it. */
    public String getAccountNumber() {
        return payment.getPayeeAccountNumber();
    }

    /** The payment date as the screens show it. */
    public String getPaymentDate() {
        return payment.getFormattedDate();
    }

    public String getFormattedDate() {
        return payment.getFormattedDate();
    }

    /** The payee, with the account number when the payment names one. */
    public String getDescription() {
        return TextUtils.isEmpty(getAccountNumber()) ? payeeName
                : Utils.formatString(R.string.bill_pay_payment_details_top_line, payeeName, getAccountNumber());
    }
}
