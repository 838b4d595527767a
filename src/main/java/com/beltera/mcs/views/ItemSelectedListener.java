/*
 * Reacts to spinner selections on DepositCheckCaptureHome by storing the chosen account id, and
 * clears the pending account and triggers a state update only when the account has changed.
 */
package com.beltera.mcs.views;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectedListener
    implements android.widget.AdapterView.OnItemSelectedListener
{
    final DepositCheckCaptureHome home;

    public ItemSelectedListener(DepositCheckCaptureHome depositcheckcapturehome)
    {
        home = depositcheckcapturehome;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterview, View view, int i, long l)
    {
        // Negative positions are skipped because they map to no account id.
        if(i >= 0)
        {
            // The position indexes the home's account id list; for example, position 2 selects the
            // third id.
            DepositCheckCaptureHome.setSelectedAccount(home, (String)DepositCheckCaptureHome.getAccountIds(home).get(i));
            String s = DepositCheckCaptureHome.getSelectedAccount(home);
            // Reselecting the previous account leaves the pending account and state untouched.
            if(!s.equals(DepositCheckCaptureHome.getPreviousAccount(home)))
            {
                DepositCheckCaptureHome.setPendingAccount("");
                DepositCheckCaptureHome.triggerStateUpdate(home);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterview)
    {
    }
}
