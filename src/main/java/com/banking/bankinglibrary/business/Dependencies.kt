package com.banking.bankinglibrary.business

import com.banking.bankinglibrary.data.AccountRepository
import com.banking.bankinglibrary.data.MobileCashRepository

/**
 * The repositories the view models use by default, each made when first needed.
 */
object Dependencies {

    val mobileCashRepository: Lazy<MobileCashRepository> = lazy { MobileCashRepository() }

    val sessionRepository: Lazy<AccountRepository> = lazy { AccountRepository }
}
