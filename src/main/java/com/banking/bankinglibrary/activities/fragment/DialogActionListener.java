/*
 * Dialog click handler whose fixed action picks the work, and the pressed button is ignored. Each
 * branch first dismisses the fragment's dialog.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

import com.banking.bankinglibrary.controller.BaseBankingFragment;

/**
 * Dialog click listener shared by CheckDepositFragment (action 0) and TransferAmountFragment (any other action).
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int action;
    public final BaseBankingFragment targetFragment;

    public DialogActionListener(BaseBankingFragment fragment, int ac) {
    	action = ac;
    	targetFragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	// The cast in each branch assumes the fragment type matches the action; a mismatch throws
    	// ClassCastException.
    	switch(action) {

    	case 0:
            CheckDepositFragment fragment = (CheckDepositFragment) targetFragment;
    		int i = CheckDepositFragment.currentRequestType;
            fragment.dismissDialog();
            // "Start over": the captured images of both sides are dropped.
            fragment.resetCaptureState();
            
        	break;
        
        default:
            TransferAmountFragment container = (TransferAmountFragment) targetFragment;
    		boolean bool = TransferAmountFragment.refreshPending;
            container.dismissDialog();
            // After the dialog closes, the transfer button is enabled again.
            container.setTransferButtonEnabled(true);
            
            break;
    	}
        
    }
}
