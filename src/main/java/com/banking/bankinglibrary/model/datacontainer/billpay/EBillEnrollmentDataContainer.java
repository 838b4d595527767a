package com.banking.bankinglibrary.model.datacontainer.billpay;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

/** The service's answer to an eBill enrolment step (request 1077). */
public class EBillEnrollmentDataContainer extends BaseDataContainer {

    private EBillEnrollmentData eBillEnrollmentData;

    public EBillEnrollmentData getEBillEnrollmentData() {
        return eBillEnrollmentData;
    }
}
