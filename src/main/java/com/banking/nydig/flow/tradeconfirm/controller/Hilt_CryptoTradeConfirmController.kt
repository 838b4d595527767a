package com.banking.nydig.flow.tradeconfirm.controller

import com.banking.nydig.flow.base.controller.BaseController

/**
 * Base of [CryptoTradeConfirmController]. The screen has no injected fields, so this class only
 * places it under the crypto screens' base.
 */
abstract class Hilt_CryptoTradeConfirmController : BaseController()
