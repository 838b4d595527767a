/*
 * Inflates the sell screen's binding from the given inflater and exposes the app-wide trade widget
 * model for the screen to read.
 */
package com.banking.nydig.flow.sell.view

import dialogsupport.ActionHandler
import android.content.Context
import android.view.LayoutInflater
import com.banking.bankinglibrary.activities.AppState
import com.banking.nydig.databinding.ActivityCryptoSellBinding
import com.banking.nydig.flow.trade.models.TradingWidgetModel
import sell.SellListener

class CryptoSellView(
    context: Context,
    val listener: ActionHandler,
    val controllerViewObserver: SellListener,
    inflater: LayoutInflater
) {

    //region Properties
    val viewBinding: ActivityCryptoSellBinding = ActivityCryptoSellBinding.inflate(inflater)
    /**
     * AppState is read only on first access and that instance is kept afterwards, so a later
     * reassignment in AppState is not seen here.
     */
    private val tradeWidgetModelLazy = lazy { AppState.tradeWidgetConfigsModel }
    val tradeWidgetConfigsModel: TradingWidgetModel
        get() = tradeWidgetModelLazy.value

    /** The same model, under the name the screen's observers read it by. */
    val tradeWidgetModel: TradingWidgetModel
        get() = tradeWidgetConfigsModel
    //endregion


}
