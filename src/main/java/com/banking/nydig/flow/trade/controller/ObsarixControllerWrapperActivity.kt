package com.banking.nydig.flow.trade.controller

import android.os.Bundle
import app.crypto.callbacks.CryptoUserCallback
import app.crypto.callbacks.ObsarixConfigLoader
import com.banking.nydig.flow.base.controller.BaseController

/**
 * Base of the crypto trade dashboard. The app has no generated dependency injection, so this
 * class fills the dashboard's injected fields itself before its onCreate runs, as the generated
 * base would: the configuration loader and the crypto user callback, each bound to the screen.
 */
abstract class ObsarixControllerWrapperActivity : BaseController() {

    override fun onCreate(savedInstanceState: Bundle?) {
        (this as? CryptoTradeController)?.let {
            it.configLoader = ObsarixConfigLoader(this)
            it.userCallback = CryptoUserCallback(this)
        }
        super.onCreate(savedInstanceState)
    }
}
