package tradestate

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.banking.nydig.flow.trade.models.CryptoCurrencyUserResponse
import com.banking.nydig.flow.trade.models.TradeWidgetConfigsResponse
import com.banking.nydig.network.models.response.CheckingAccountsModel
import tradeinteractor.CryptoTradeInteractor

/**
 * The state of the crypto trading screen, kept across recreation: loading, errors, the user and
 * the trade texts as they arrive, the account chosen, and whether the speed bump may show.
 */
class CryptoTradeStateManager : ViewModel() {
    var interactor: CryptoTradeInteractor? = null

    val tradeWidgetConfigs = MutableLiveData<TradeWidgetConfigsResponse>(TradeWidgetConfigsResponse.NotInitialized)
    val serverErrorState = MutableLiveData(false)
    val loadingState = MutableLiveData(false)
    val userTradeConfigs = MutableLiveData<CryptoCurrencyUserResponse>(CryptoCurrencyUserResponse.NotInitialized)
    val dataLoadedState = MutableLiveData(false)
    val checkingAccountSelected = MutableLiveData<CheckingAccountsModel?>()
    val errorDialogState = MutableLiveData(false)
}
