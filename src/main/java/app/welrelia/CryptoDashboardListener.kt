package app.welrelia

import com.banking.nydig.network.commands.GetCryptoHistoricalDataCommand.CryptoHistoricalDataLookbackEnum

/** The crypto dashboard's actions. */
interface CryptoDashboardListener {
    fun onLookbackChanged(lookbackValue: CryptoHistoricalDataLookbackEnum)

    fun reloadChart()

    fun openAccountStatements()

    fun openAccountDetails()

    fun showPriceInfoDialog()

    /** A link tapped in the dashboard's texts. */
    fun onAction(action: String)

    /** The price info icon: the price explanation. */
    fun onWelreLiaClicked() = showPriceInfoDialog()

    /** The sell button: the sell screen for the crypto account. */
    fun onPrimaryCtaNewAccountClick()

    /** The buy button: the buy screen for the crypto account. */
    fun onPrimaryActionClicked()
}
