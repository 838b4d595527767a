package app.welrelia

import com.banking.nydig.flow.tradedashboard.model.CryptoHistoricalValueResponse

/** What the crypto dashboard shows: the price history of the period, and whether it loads. */
interface WelreLiaStateListener {
    fun updateHistoricalValue(cryptoHistoricalValueResponse: CryptoHistoricalValueResponse)

    fun setLoading(loading: Boolean)
}
