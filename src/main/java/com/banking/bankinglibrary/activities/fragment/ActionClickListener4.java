/*
 * Handles a dialog button press by running one of three actions, chosen by an integer fixed at
 * construction, and casts the stored payload to the type that action needs.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

import java.util.UUID;

import kotlin.jvm.functions.Function0;

/**
 * Shared dialog button listener. kind selects the action and the payload type: 0
 * BusinessTransferFragment, 1 RDCGetStartedFragment, any other value a Function0 to run.
 */
public final class ActionClickListener4 implements DialogInterface.OnClickListener {

    public final int kind;

    public final Object payload;

    public ActionClickListener4(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                BusinessTransferFragment transferFragment = (BusinessTransferFragment) payload;
                dialog.dismiss();
                // A new random id is stored before the resend, so the repeated request never
                // carries the id of the previous attempt.
                transferFragment.requestId = UUID.randomUUID().toString();
                // With no pending transfer request, the press only dismisses the dialog and resets
                // the id.
                if (transferFragment.transferRequest != null) {
                    transferFragment.sendRequest(10);
                }
                break;
            case 1:
                ((RDCGetStartedFragment) payload).dismissDialog();
                break;
            default:
                // A null payload in the default branch makes the press do nothing.
                Function0 action = (Function0) payload;
                if (action != null) action.invoke();
        }
    }
}
