package com.banking.bankinglibrary.billpay;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * A form for one step of an eBill enrolment: builds a fresh view for the step held in the data,
 * and keeps what the user entered over a recreation (saveState, then restoreState on the next view
 * built).
 */
public interface EBillEnrollmentForm {

    View createView(Context context, BillPayEBillEnrollmentData data);

    Bundle saveState();

    void restoreState(Bundle state);
}
