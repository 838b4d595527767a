package com.appmattus.certificatetransparency.internal.loglist

import com.banking.nydig.flow.balance.statemanager.CryptoBalanceStateManager
import java.lang.ref.WeakReference

/**
 * The crypto balance card's link to its state, held weakly (an obfuscated project class; it is no
 * part of the certificate transparency library). Made with the card's kind and request count.
 */
class c_2(val kind: Int, val requests: Int) {
    var a: WeakReference<CryptoBalanceStateManager> = WeakReference(null)
}
