package com.banking.bankinglibrary.webinterface

import android.content.Context
import android.webkit.WebView
import com.banking.bankinglibrary.controller.BaseBankingFragment

/**
 * Bridge of the card management page for adding a Visa card to the device's wallet. The page is
 * given the screen, its web view and the app's context; no push-provisioning service is present
 * in this build, so the page offers no wallet action through it.
 */
class VisaProvisioningJSInterface(
    val fragment: BaseBankingFragment,
    val webView: WebView,
    val context: Context
)
