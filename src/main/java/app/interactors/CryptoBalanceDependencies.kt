/*
 * Posts the loading state, swaps in a listener that posts the outcome, then runs the account
 * command; refHolder and callback must be assigned before fetchBalance, or the lateinit access
 * throws.
 */
package app.interactors

import app.crypto.balance.CryptoAccountResult
import app.crypto.callbacks.CryptoUserAccountListener
import app.crypto.callbacks.CryptoUserCallback
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.commands.GetCryptoUserAccountCommand
import com.banking.nydig.network.models.response.trading.CryptoUserAccountResponseModel

/**
 * Asks for the crypto account's balance and hands the answer to the card's state (through the
 * weakly held reference): loading, then the balance, or the failure.
 */
internal class CryptoBalanceDependencies : CryptoBalanceInteractor {
    lateinit var refHolder: CryptoBalanceStateRef
    lateinit var callback: CryptoUserCallback

    override fun fetchBalance(accountId: String) {
        // Once the state manager is collected, get() returns null and every update is dropped,
        // while the request itself still runs.
        refHolder.stateManager.get()?.let {
            it.screenData.postValue(true)
            it.stateData.postValue(CryptoAccountResult.Loading)
        }
        callback.userAccountListener = object : CryptoUserAccountListener {
            override fun onSuccess(model: CryptoUserAccountResponseModel) {
                refHolder.stateManager.get()?.let {
                    // screenData goes false on both outcomes, undoing the true posted before the
                    // request.
                    it.screenData.postValue(false)
                    it.stateData.postValue(CryptoAccountResult.Success(model))
                }
            }

            override fun onFailure(error: ErrorResponse) {
                refHolder.stateManager.get()?.let {
                    it.screenData.postValue(false)
                    it.stateData.postValue(CryptoAccountResult.Failure(error.message))
                    // Only a failure raises dispatchData; success clears the screen flag and posts
                    // the model.
                    it.dispatchData.postValue(true)
                }
            }
        }
        GetCryptoUserAccountCommand(callback.context, callback, accountId).execute()
    }
}
