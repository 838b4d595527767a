package tradeinteractor

import app.crypto.callbacks.CryptoUserListener
import app.crypto.callbacks.FeatureConfigListener
import app.crypto.callbacks.TradeWidgetListener
import app.crypto.callbacks.UserTradeConfigsListener
import com.banking.bankinglibrary.activities.AppState
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.flow.trade.models.CryptoCurrencyUserResponse
import com.banking.nydig.flow.trade.models.TradeWidgetConfigsResponse
import com.banking.nydig.network.commands.GetCryptoUserCommand
import com.banking.nydig.network.commands.GetNydigFeatureConfigurationCommand
import com.banking.nydig.network.commands.GetTradeWidgetConfigurationCommand
import com.banking.nydig.network.commands.GetUserTradeConfigsCommand
import com.banking.nydig.network.models.response.UserTradeConfigsModel
import presenters.TradePresenter
import repository.AccountRepository
import repository.TradeRepository

/**
 * The crypto trading screen's requests: the feature settings first (then the screen asks for the
 * user), the user (a user without an id is not registered) and the user's trade settings, then
 * the trade texts, loaded once.
 */
internal class CryptoTradeInteractorImpl : CryptoTradeInteractor {
    lateinit var presenter: TradePresenter
    lateinit var tradeRepository: TradeRepository
    lateinit var accountRepository: AccountRepository

    private var tradeWidgetConfigsLoaded = false

    override fun loadInitialData() {
        presenter.showLoading(true)
        val loader = tradeRepository.loader
        loader.featureListener = object : FeatureConfigListener {
            override fun onFeatureConfigsLoaded() = presenter.showDataLoaded()
            override fun onFeatureConfigsFailed(error: ErrorResponse) = presenter.showServerError()
        }
        GetNydigFeatureConfigurationCommand(tradeRepository.context, loader).execute()
    }

    override fun getCryptoCurrencyUser() {
        val callback = accountRepository.callback
        callback.userListener = object : CryptoUserListener {
            override fun onUserLoaded() {
                if (AppState.cryptoUser.id == null) {
                    presenter.showUser(CryptoCurrencyUserResponse.UserDoesNotExist)
                } else {
                    loadUserTradeConfigs()
                }
            }

            override fun onGetCryptoUserFailure(error: ErrorResponse) {
                presenter.showUser(CryptoCurrencyUserResponse.ServerError)
            }
        }
        GetCryptoUserCommand(accountRepository.context, callback).execute()
    }

    /**
     * The user's trade settings (the checking accounts that pay for and receive trades), which the
     * buy and sell screens read; the dashboard opens once they are there.
     */
    private fun loadUserTradeConfigs() {
        val loader = tradeRepository.loader
        loader.userTradeListener = object : UserTradeConfigsListener {
            override fun onUserTradeConfigsLoaded(model: UserTradeConfigsModel) =
                presenter.showUser(CryptoCurrencyUserResponse.Success)
            override fun onUserTradeConfigsFailed(error: ErrorResponse) =
                presenter.showUser(CryptoCurrencyUserResponse.ServerError)
        }
        GetUserTradeConfigsCommand(tradeRepository.context, loader).execute()
    }

    override fun loadTradeWidgetConfigs() {
        // The texts are loaded once for the screen; a later call (after they arrived) asks nothing.
        if (tradeWidgetConfigsLoaded) return
        tradeWidgetConfigsLoaded = true
        val loader = tradeRepository.loader
        loader.tradeListener = object : TradeWidgetListener {
            override fun onTradeWidgetConfigsLoaded() = presenter.showTradeWidgetConfigs(TradeWidgetConfigsResponse.Success)
            override fun onGetTradeWidgetConfigurationFailure(error: ErrorResponse) {
                tradeWidgetConfigsLoaded = false
                presenter.showTradeWidgetConfigs(TradeWidgetConfigsResponse.ServerError)
            }
        }
        GetTradeWidgetConfigurationCommand(tradeRepository.context, loader).execute()
    }
}
