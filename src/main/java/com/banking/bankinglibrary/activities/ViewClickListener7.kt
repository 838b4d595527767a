package com.banking.bankinglibrary.activities

import android.view.View
import com.banking.nydig.flow.sell.view.CryptoSellView

/** One click listener class for several screens; [type] picks what a click does on [target]. */
class ViewClickListener7(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            // The sell screen's account selector picks the checking account that gets the money.
            7 -> (target as CryptoSellView).controllerViewObserver.showCheckingAccountSelector()
        }
    }
}
