package com.banking.bankinglibrary.activities.fragment

import com.google.android.material.snackbar.Snackbar

/**
 * Forgets the SSO browser's "install Chrome" bar once it is dismissed.
 */
class FlowCallback(private val fragment: SsoBrowserFragment) : Snackbar.Callback() {
    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        fragment.chromeSnackbar = null
    }
}
