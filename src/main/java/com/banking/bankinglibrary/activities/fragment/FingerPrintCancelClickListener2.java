package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

/**
 * The Class FingerPrintCancelClickListener2
 */
public final class FingerPrintCancelClickListener2
  implements
    DialogInterface.OnClickListener
{

  /**
   * The {@link FingerPrintSettingsFragment} instance.
   */
  public final FingerPrintSettingsFragment fragment;

  /**
   * Constructor for new instance with required parameters.
   * 
   * @param ffragment the {@link FingerPrintSettingsFragment} instance.
   */
  public FingerPrintCancelClickListener2 (
    final FingerPrintSettingsFragment ffragment )
  {
    super();
    fragment = ffragment;
  }

  /**
   * Cancelling turns the fingerprint switch back off before the dialog is dismissed.
   */
  @Override
  public final void onClick ( final DialogInterface dialog, final int which )
  {
    fragment.fingerPrintSwitch.setChecked(false);
    dialog.dismiss();
  }
}
