package com.banking.bankinglibrary.activities.fragment

import android.view.View

/**
 * Click handler chosen by type. Type 3: the toolbar's back arrow of the SSO browser goes back.
 * Type 6: its logout icon asks to confirm the logout.
 */
class ClickListenerB(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            3 -> (target as SsoBrowserFragment).activity?.onBackPressed()
            6 -> (target as SsoBrowserFragment).logout()
        }
    }
}
