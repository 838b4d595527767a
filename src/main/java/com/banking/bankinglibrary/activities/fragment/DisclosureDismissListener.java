/*
 * Dialog button handler that closes the DisclosureFragment's dialog through dismissDialog; the
 * which argument is ignored, so any button using it dismisses.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

public final class DisclosureDismissListener implements DialogInterface.OnClickListener
{
    public final DisclosureFragment fragment;

    public DisclosureDismissListener(final DisclosureFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        this.fragment.dismissDialog();
    }
}
