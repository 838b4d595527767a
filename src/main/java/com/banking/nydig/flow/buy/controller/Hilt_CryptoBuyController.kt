package com.banking.nydig.flow.buy.controller

import android.os.Bundle
import app.observers.CryptoBalanceFragment
import com.banking.nydig.flow.base.controller.BaseController
import navigation.DefaultRouter

/**
 * Base of [CryptoBuyController]. The app has no generated dependency injection, so this class
 * fills the screen's injected fields itself before the screen's onCreate runs, as the generated
 * base would.
 */
abstract class Hilt_CryptoBuyController : BaseController() {

    override fun onCreate(savedInstanceState: Bundle?) {
        (this as CryptoBuyController).apply {
            routerInterface = DefaultRouter()
            navigator = CryptoBalanceFragment()
        }
        super.onCreate(savedInstanceState)
    }
}
