package trade

import com.banking.nydig.flow.trade.models.CryptoCurrencyUserResponse
import com.banking.nydig.flow.trade.models.UserTradeConfigsResponse

/**
 * The crypto trade screen as its loaders report to it: the user, the trade settings, and the end
 * of a load.
 */
interface TradeController {
    fun onFinished()
    fun onCryptoCurrencyUser(cryptoCurrencyUserResponse: CryptoCurrencyUserResponse)
    fun onUserTradeConfigs(userTradeConfigsResponse: UserTradeConfigsResponse)
    fun onLoaded()
}
