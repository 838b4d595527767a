/*
 * Routes a dialog button press by mode, whichever button was pressed. Mode 0 dismisses the
 * target's dialog as a check deposit fragment, and any other mode submits a transfer on the target
 * as a transfer amount fragment. The target must match its mode's fragment type, or the cast
 * throws ClassCastException.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

import com.banking.bankinglibrary.controller.BaseBankingFragment;

public final class DialogButtonClickListener
  implements
    DialogInterface.OnClickListener
{

  public final int mode;

  public final BaseBankingFragment target;

  public DialogButtonClickListener ( final BaseBankingFragment ctarget,
      final int cmode )
  {
    mode = cmode;
    target = ctarget;
  }

  @Override
  public final void onClick ( final DialogInterface dialog, final int which )
  {
	switch (mode) {
	case 0: {
		final BaseBankingFragment fragment = (CheckDepositFragment) target;
		int initMarker = CheckDepositFragment.DEFAULT_VALUE;
		fragment.dismissDialog();
		return;
	}
	default:
		TransferAmountFragment.submitTransfer((TransferAmountFragment) target);
		return;
	}
  }

}
