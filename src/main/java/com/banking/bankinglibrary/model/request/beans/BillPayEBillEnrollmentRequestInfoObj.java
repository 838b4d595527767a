package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.billpay.EBillEnrollmentData;

/** One step of a payee's eBill enrolment (request 1077): the payee, and the tokens entered. */
public class BillPayEBillEnrollmentRequestInfoObj extends BillPayBaseInfoObj {

    private EBillEnrollmentData enrollmentData;

    public BillPayEBillEnrollmentRequestInfoObj() {
        super(1077);
    }

    public EBillEnrollmentData getEnrollmentData() {
        return enrollmentData;
    }

    public void setEnrollmentData(EBillEnrollmentData enrollmentData) {
        this.enrollmentData = enrollmentData;
    }
}
