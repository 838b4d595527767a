package com.banking.core.commands

import android.content.Context
import com.banking.core.models.request.AccountPreferencesUpdateFavoritesRequestBody
import com.banking.core.models.response.ErrorResponse

/**
 * Sends the favorite flags of accounts. The accounts answer cached by GetAccountsCommand is
 * flagged for refresh on success, so the next fetch shows the new favorites.
 *
 * @param context  [Context] instance
 * @param body     the accounts and their new favorite flags
 * @param listener told whether the server took the change
 */
class UpdateFavoritesCommand(
    context: Context,
    private val body: AccountPreferencesUpdateFavoritesRequestBody,
    private val listener: Listener
) : DataSourceCommand<Unit>(listener, context) {

    interface Listener : CommandCallbacks.CommandCallback {
        fun onFavoriteSuccess()
        fun onFavoriteError(response: ErrorResponse)
    }

    override fun onExecute() {
        repository.updateFavorites(body).enqueue(this)
    }

    override fun onSuccess(data: Unit?) {
        // Every cached accounts answer is now stale for its favorites.
        CacheManager.cache.values.forEach { it.cacheRefreshed = true }
        listener.onFavoriteSuccess()
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        listener.onFavoriteError(errorResponse)
    }
}
