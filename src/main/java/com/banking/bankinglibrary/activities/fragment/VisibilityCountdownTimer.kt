package com.banking.bankinglibrary.activities.fragment

import android.os.CountDownTimer
import android.view.View

/**
 * Shows the fragment's banner view while counting down three seconds,
 * then hides it.
 */
class VisibilityCountdownTimer(fragment: ApprovalsFragment) :
    CountDownTimer(3000L, 1000L) {
    val fragment: ApprovalsFragment

    init {
        this.fragment = fragment
    }

    /**
     * Ticks repeat about once a second over the three seconds, each setting VISIBLE again.
     * bannerView must be non-null at every tick and at finish.
     */
    override fun onTick(millisUntilFinished: Long) {
        fragment.bannerView!!.setVisibility(
            View.VISIBLE
        )
    }

    override fun onFinish() {
        fragment.bannerView!!.setVisibility(
            View.GONE
        )
    }
}
