package app.interactors

import com.banking.nydig.flow.balance.statemanager.CryptoBalanceStateManager
import java.lang.ref.WeakReference

/**
 * The crypto balance card's link to its state, held weakly. Made with the card's kind and request
 * count.
 */
class CryptoBalanceStateRef(val kind: Int, val requests: Int) {
    var stateManager: WeakReference<CryptoBalanceStateManager> = WeakReference(null)
}
