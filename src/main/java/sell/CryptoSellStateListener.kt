package sell

import com.banking.nydig.network.models.response.UserTradeConfigsModel

/** What the sell screen shows while it loads the user's trade settings. */
interface CryptoSellStateListener {
    fun showLoading()

    fun hideLoading()

    fun showServerError()

    fun showDataLoaded()

    fun setTradeConfigs(model: UserTradeConfigsModel)
}
