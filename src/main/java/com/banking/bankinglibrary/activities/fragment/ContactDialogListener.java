package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

/**
 * The "call us" button of the check deposit warning (kind 0): closes the warning and shows the
 * institution's phone number, with a call button on phones.
 */
public final class ContactDialogListener implements DialogInterface.OnClickListener {

    public final Object target;
    public final int kind;

    public ContactDialogListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            RDCGetStartedFragment fragment = (RDCGetStartedFragment) target;
            fragment.dismissDialog();
            fragment.showDialog(115);
        }
    }
}
