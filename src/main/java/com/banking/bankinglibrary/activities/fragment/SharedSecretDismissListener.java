package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * Responsibility: Dismisses the dialog, asks the activity to refresh its fragment
 * and clears the fragment's dialog-showing flag.
 */
public final class SharedSecretDismissListener implements View.OnClickListener
{
    /**
     * Clicking runs dismiss, then refreshFragment, then clears the static flag, so dialogShown
     * is still true while the refresh runs.
     */
    public final P2PSharedSecretFragment fragment;
    public final Dialog dialog;

    public SharedSecretDismissListener(final P2PSharedSecretFragment fragment,
                                       final Dialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View dialogView)
    {
        this.dialog.dismiss();
        this.fragment.p2pActivity.refreshFragment();
        // The flag is static, so clearing it here affects every P2PSharedSecretFragment instance.
        P2PSharedSecretFragment.dialogShown = false;
    }
}
