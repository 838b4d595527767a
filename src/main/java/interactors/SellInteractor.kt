package interactors

import app.crypto.callbacks.CryptoTradeCallback
import com.banking.nydig.network.models.response.UserTradeConfigsModel
import routers.SellRouter
import sell.CryptoSellStateListener

/**
 * The sell screen's interactor: its reports reach the screen's state through the router; once the
 * state is gone they are dropped.
 */
internal class SellInteractor {
    lateinit var router: SellRouter
    lateinit var callback: CryptoTradeCallback

    val stateListener: CryptoSellStateListener
        get() = router.stateManagerReference.get() ?: DROPPED

    private object DROPPED : CryptoSellStateListener {
        override fun showLoading() {}
        override fun hideLoading() {}
        override fun showServerError() {}
        override fun showDataLoaded() {}
        override fun setTradeConfigs(model: UserTradeConfigsModel) {}
    }
}
