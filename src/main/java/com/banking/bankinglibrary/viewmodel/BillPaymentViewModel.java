package com.banking.bankinglibrary.viewmodel;

import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.billpay.BillPayType;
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
        UNKNOWN(R.string.bill_pay_status_unknown),
        PENDING(R.string.bill_pay_status_pending),
        SCHEDULED(R.string.bill_pay_status_scheduled),
        IN_PROCESS(R.string.bill_pay_status_in_process),
        SENT(R.string.bill_pay_status_sent),
        COMPLETED(R.string.bill_pay_status_completed),
        CANCELLED(R.string.bill_pay_status_cancelled),
        FAILED(R.string.bill_pay_status_failed);

        private final int stringResId;

        PaymentStatus(int stringResId) {
            this.stringResId = stringResId;
        }

        /** The status as a user reads it. */
        public int getStringResId() {
            return stringResId;
        }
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
        this.fromAccount = payment.getAccountNickName();
        this.amount = payment.getAmount();
        this.memo = payment.getMemo();
        this.paymentDate = payment.getPaymentDate();
        this.deliveryMethod = payment.getDeliveryMethod();
        this.paymentType = getPaymentType(payment);
        this.confirmationNumber = payment.getConfirmationNumber();
        this.paymentStatus = statusOf(payment.getPaymentStatus());
        this.status = Utils.getString(paymentStatus.getStringResId());
        this.statusText = this.status;
        this.deliveryAddress = payment.getAddress();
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

    /**
     * How the payment is delivered, as the screens show it; "Unknown" for a method the app
     * doesn't know.
     */
    public static String getPaymentType(Payment payment) {
        BillPayType.PaymentDeliveryMethod method = BillPayType.PaymentDeliveryMethod.UNKNOWN;
        for (BillPayType.PaymentDeliveryMethod value : BillPayType.PaymentDeliveryMethod.values()) {
            if (value.name().equalsIgnoreCase(payment.getDeliveryMethod())) {
                method = value;
            }
        }
        return Utils.getString(method.getStringResId());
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
