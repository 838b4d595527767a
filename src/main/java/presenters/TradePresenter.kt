package presenters

import com.banking.nydig.flow.trade.models.CryptoCurrencyUserResponse
import com.banking.nydig.flow.trade.models.TradeWidgetConfigsResponse
import tradestate.CryptoTradeStateManager
import java.lang.ref.WeakReference

/**
 * Hands what the trading screen's requests bring to its state, held weakly; once the state is
 * gone nothing is handed on. The kind tells which screen it serves (3: the trading dashboard).
 */
class TradePresenter(val kind: Int) {
    var stateManagerReference: WeakReference<CryptoTradeStateManager> = WeakReference(null)

    private val state: CryptoTradeStateManager? get() = stateManagerReference.get()

    fun showLoading(loading: Boolean) {
        state?.loadingState?.postValue(loading)
    }

    fun showServerError() {
        state?.loadingState?.postValue(false)
        state?.serverErrorState?.postValue(true)
    }

    fun showDataLoaded() {
        state?.dataLoadedState?.postValue(true)
    }

    fun showUser(response: CryptoCurrencyUserResponse) {
        state?.userTradeConfigs?.postValue(response)
    }

    fun showTradeWidgetConfigs(response: TradeWidgetConfigsResponse) {
        state?.loadingState?.postValue(false)
        state?.tradeWidgetConfigs?.postValue(response)
        // With the trade texts at hand, the speed bump before trading may show.
        if (response is TradeWidgetConfigsResponse.Success) state?.errorDialogState?.postValue(true)
    }
}
