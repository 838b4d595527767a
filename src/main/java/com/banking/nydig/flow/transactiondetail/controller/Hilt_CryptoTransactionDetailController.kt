package com.banking.nydig.flow.transactiondetail.controller

import android.os.Bundle
import com.banking.nydig.flow.base.controller.BaseController
import navigation.DefaultRouter

/**
 * Base of [CryptoTransactionDetailController]. The app has no generated dependency injection, so this class
 * fills the screen's injected fields itself before the screen's onCreate runs, as the generated
 * base would.
 */
abstract class Hilt_CryptoTransactionDetailController : BaseController() {

    override fun onCreate(savedInstanceState: Bundle?) {
        (this as CryptoTransactionDetailController).apply {
            router = DefaultRouter()
        }
        super.onCreate(savedInstanceState)
    }
}
