package com.banking.nydig.flow.registration.controller

import android.os.Bundle
import com.banking.nydig.flow.base.controller.BaseController
import navigation.DefaultRouter

/**
 * Base of [CryptoRegistrationController]. The app has no generated dependency injection, so this class
 * fills the screen's injected fields itself before the screen's onCreate runs, as the generated
 * base would.
 */
abstract class Hilt_CryptoRegistrationController : BaseController() {

    override fun onCreate(savedInstanceState: Bundle?) {
        (this as CryptoRegistrationController).apply {
            routerInterface = DefaultRouter()
        }
        super.onCreate(savedInstanceState)
    }
}
