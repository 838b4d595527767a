package com.banking.bankinglibrary.billpay;

import android.webkit.ValueCallback;

/**
 * The answer of the bill pay page's handleSubmit(): "true" when the page took the form, which
 * completes the step; anything else shows the listener's error dialog.
 */
public class BillPayScriptCallback implements ValueCallback<String> {

    private final BillPayFragment fragment;

    public BillPayScriptCallback(BillPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceiveValue(String value) {
        EBillEnrollmentListener listener = fragment.completionListener.get();
        if (listener == null) {
            return;
        }
        if ("true".equals(value)) {
            listener.onComplete();
        } else {
            listener.showErrorDialog();
        }
    }
}
