package com.banking.bankinglibrary.billpay;

import com.banking.bankinglibrary.R;

/**
 * The kinds the payment service names: how a payment is delivered, and how a payee enrols the
 * user in eBills.
 */
public final class BillPayType {

    private BillPayType() {
    }

    /**
     * How a payment reaches the payee, with the text the screens show for it.
     */
    public enum PaymentDeliveryMethod {
        UNKNOWN(R.string.bill_pay_status_unknown),
        ELECTRONIC(R.string.bill_pay_payment_type_electronic),
        CHECK(R.string.bill_pay_payment_type_check),
        OVERNIGHT_CHECK(R.string.bill_pay_payment_type_overnight_check);

        private final int stringResId;

        PaymentDeliveryMethod(int stringResId) {
            this.stringResId = stringResId;
        }

        public int getStringResId() {
            return stringResId;
        }
    }

    /**
     * How a payee enrols the user in eBills: a form the app shows, or the payee's web page.
     */
    public enum EBillEnrollmentType {
        DYNAMIC_FORM, RESPONSIVE_PAGE
    }
}
