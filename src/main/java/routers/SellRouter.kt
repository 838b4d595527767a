package routers

import com.banking.nydig.flow.sell.statemanager.CryptoSellStateManager
import java.lang.ref.WeakReference

/** Leads the sell interactor's reports to the screen's state, held weakly. */
internal class SellRouter {
    var stateManagerReference: WeakReference<CryptoSellStateManager> = WeakReference(null)
}
