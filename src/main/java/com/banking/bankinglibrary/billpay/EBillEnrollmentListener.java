package com.banking.bankinglibrary.billpay;

import com.banking.bankinglibrary.model.datacontainer.billpay.EBillEnrollmentData;

/** What an eBill enrolment form tells its screen. */
public interface EBillEnrollmentListener {

    /** The user filled in the step: the data (payee and tokens with their values) is to be sent. */
    void onEnrollmentDataReady(EBillEnrollmentData eBillEnrollmentData);

    /** The biller's own page reported the enrolment done. */
    void onComplete();

    /** The biller's own page reported a failure: a dialog whose action leaves the screen. */
    void showErrorDialog();
}
