/*
 * Inflates the trading screen's layout and resolves its two views as the object is built, wrapping
 * the toolbar in its own binding.
 */
package com.banking.nydig.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import app.viewbinding.CryptoToolbarBinding
import com.banking.nydig.R
import com.banking.nydig.flow.trade.view.CryptoTradeView

/** The views of the crypto trading screen (activity_crypto_trade): the toolbar and the trade view. */
class ActivityCryptoTradeBinding private constructor(val root: LinearLayout) {
    val toolbarLayout: CryptoToolbarBinding = CryptoToolbarBinding.bind(root.findViewById<android.view.View>(R.id.toolbar_layout))
    /**
     * The !! throws NullPointerException during inflate if the layout has no trading_view.
     */
    val tradingView: CryptoTradeView = root.findViewById<CryptoTradeView>(R.id.trading_view)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityCryptoTradeBinding =
            ActivityCryptoTradeBinding(inflater.inflate(R.layout.activity_crypto_trade, null, false) as LinearLayout)
    }
}
