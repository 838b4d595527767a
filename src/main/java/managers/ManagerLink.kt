/*
 * Each request takes its context from the interactor's view, runs through execute, and forwards
 * its outcome to the interactor only while isAlive holds. The manager field must therefore point
 * at a live state manager before the answers arrive.
 */
package managers

import com.banking.core.commands.GetAccountsCommand
import com.banking.core.commands.UpdateFavoritesCommand
import com.banking.core.models.request.AccountPreferencesUpdateFavoritesRequestBody
import com.banking.core.models.response.AccountsResponseModel
import com.banking.core.models.response.ErrorResponse
import com.banking.settings.accountpreferences.controllers.AccountPreferencesStateManager
import presenters.AccountPreferencesInteractor
import java.lang.ref.WeakReference

/**
 * Sends the account preferences requests and hands their answers to the interactor. An answer
 * that arrives once the screen's state is gone (the state manager was cleared) is dropped.
 */
class ManagerLink {

    /**
     * While this is null, isAlive is false: the requests still run, but nothing they answer is
     * passed on.
     */
    var manager: WeakReference<AccountPreferencesStateManager>? = null

    private val isAlive: Boolean
        get() = manager?.get() != null

    fun requestAccounts(interactor: AccountPreferencesInteractor) {
        // The context is read when the request starts, not when its answer comes.
        val context = interactor.requireView().context
        GetAccountsCommand(context, false, false, object : GetAccountsCommand.GetAccountsListener {
            override fun onAccountsSuccess(accountsResponse: AccountsResponseModel?) {
                if (isAlive) interactor.onAccountsLoaded(accountsResponse)
            }

            override fun onAccountsError(errorResponse: ErrorResponse) {
                if (isAlive) interactor.onRequestFailed(errorResponse)
            }
        }).execute()
    }

    fun saveFavorites(
        interactor: AccountPreferencesInteractor,
        updates: List<AccountPreferencesUpdateFavoritesRequestBody.FavoritesUpdate>
    ) {
        val context = interactor.requireView().context
        // All the updates go out in one request body and come back as one success or failure. The
        // ErrorResponse is not passed on, unlike the accounts request's onRequestFailed.
        val body = AccountPreferencesUpdateFavoritesRequestBody(updates)
        UpdateFavoritesCommand(context, body, object : UpdateFavoritesCommand.Listener {
            override fun onFavoriteSuccess() {
                if (isAlive) interactor.onFavoritesSaved()
            }

            override fun onFavoriteError(response: ErrorResponse) {
                if (isAlive) interactor.onFavoritesFailed()
            }
        }).execute()
    }
}
