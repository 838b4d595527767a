package com.banking.bankinglibrary.activities

import android.view.View
import com.banking.nydig.flow.tradeconfirm.view.CryptoTradeConfirmView

/**
 * Click handler chosen by type. Type 6: the confirm button of the crypto trade review executes
 * the quoted trade.
 */
class ActivityClickListener(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            6 -> (target as CryptoTradeConfirmView).controllerViewObserver.confirmTrade()
        }
    }
}
