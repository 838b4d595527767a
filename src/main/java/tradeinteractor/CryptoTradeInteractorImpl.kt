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
 * user), the user (a user without an id is not registered), the user's trade settings and the
 * trade texts, which the balance card that comes with the user shows.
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
     * buy and sell screens read, then the trade texts, which the balance card reads as soon as its
     * balance arrives: the dashboard opens once both are there.
     */
    private fun loadUserTradeConfigs() {
        val loader = tradeRepository.loader
        loader.userTradeListener = object : UserTradeConfigsListener {
            override fun onUserTradeConfigsLoaded(model: UserTradeConfigsModel) = fetchTradeWidgetConfigs()
            override fun onUserTradeConfigsFailed(error: ErrorResponse) =
                presenter.showUser(CryptoCurrencyUserResponse.ServerError)
        }
        GetUserTradeConfigsCommand(tradeRepository.context, loader).execute()
    }

    private fun fetchTradeWidgetConfigs() {
        val loader = tradeRepository.loader
        loader.tradeListener = object : TradeWidgetListener {
            override fun onTradeWidgetConfigsLoaded() = presenter.showUser(CryptoCurrencyUserResponse.Success)
            override fun onGetTradeWidgetConfigurationFailure(error: ErrorResponse) =
                presenter.showTradeWidgetConfigs(TradeWidgetConfigsResponse.ServerError)
        }
        GetTradeWidgetConfigurationCommand(tradeRepository.context, loader).execute()
    }

    override fun loadTradeWidgetConfigs() {
        // The texts came with the user; the screen is told once (a later call tells nothing).
        if (tradeWidgetConfigsLoaded) return
        tradeWidgetConfigsLoaded = true
        presenter.showTradeWidgetConfigs(TradeWidgetConfigsResponse.Success)
    }
}
