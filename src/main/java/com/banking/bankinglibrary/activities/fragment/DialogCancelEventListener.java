package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

import com.banking.bankinglibrary.utils.Utils;

import events.AccountsRefreshEvent;

public final class DialogCancelEventListener
  implements
    DialogInterface.OnCancelListener
{

  /**
   * Every cancellation posts the refresh, whichever dialog it is attached to.
   */
  @Override
  public final void onCancel ( final DialogInterface dialog )
  {
    // If the dialog is cancelled, post an accounts refresh event.
    Utils.getEventBus().post(new AccountsRefreshEvent());
  }
}
