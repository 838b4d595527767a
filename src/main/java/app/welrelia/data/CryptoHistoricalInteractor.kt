package app.welrelia.data

import com.banking.nydig.network.commands.GetCryptoHistoricalDataCommand.CryptoHistoricalDataLookbackEnum

/** The crypto dashboard's request: the bitcoin price history of a period. */
interface CryptoHistoricalInteractor {
    fun loadHistoricalData(lookback: CryptoHistoricalDataLookbackEnum)
}
