/*
 * Snackbar callback that, on any dismissal, clears the SsoBrowserFragment's chrome snackbar
 * reference.
 */
package com.banking.bankinglibrary.activities.fragment;

import com.google.android.material.snackbar.Snackbar;

public final class SsoSnackbarCallback extends Snackbar.Callback
{
    public final SsoBrowserFragment fragment;

    public SsoSnackbarCallback(final SsoBrowserFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onDismissed(final Snackbar transientBottomBar, final int event)
    {
        // Runs for every dismissal event value, whether a timeout, a swipe or an action.
        this.fragment.setChromeSnackbar(null);
    }
}
