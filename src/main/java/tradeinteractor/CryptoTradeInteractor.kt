package tradeinteractor

/** What the crypto trading screen asks for, in order: the feature settings, the user, the trade texts. */
interface CryptoTradeInteractor {
    fun loadInitialData()

    fun getCryptoCurrencyUser()

    fun loadTradeWidgetConfigs()
}
