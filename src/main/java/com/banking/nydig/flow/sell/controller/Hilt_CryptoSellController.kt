package com.banking.nydig.flow.sell.controller

import android.os.Bundle
import app.observers.CryptoBalanceFragment
import com.banking.nydig.flow.base.controller.BaseController
import navigation.DefaultRouter

/**
 * Base of [CryptoSellController]. The app has no generated dependency injection, so this class
 * fills the screen's injected fields itself before the screen's onCreate runs, as the generated
 * base would.
 */
abstract class Hilt_CryptoSellController : BaseController() {

    override fun onCreate(savedInstanceState: Bundle?) {
        (this as CryptoSellController).apply {
            routerInterface = DefaultRouter()
            tradeListener = CryptoBalanceFragment()
        }
        super.onCreate(savedInstanceState)
    }
}
