/*
 * Backing out of the fingerprint dialog turns the fingerprint switch back off, so the toggle does
 * not stay on, and then dismisses the dialog.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

public final class FingerPrintCancelClickListener implements DialogInterface.OnClickListener {
   
   public final FingerPrintSettingsFragment fragment;

   public FingerPrintCancelClickListener(FingerPrintSettingsFragment fingerPrintSettingsFragment) 
   {
      this.fragment = fingerPrintSettingsFragment;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) 
   {
      this.fragment.fingerPrintSwitch.setChecked(false);
      dialog.dismiss();
   }
}
