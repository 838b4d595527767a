/*
 * Loads the user's accounts and toggles account favorites, passing results to the presenter.
 * fetchAccounts builds a GetAccountsCommand and records it in pendingCommand. If the cache has no
 * entry for the command's key, it runs the command behind a progress dialog; otherwise it reruns
 * the command only in a narrower case. Replies come back through the listener callbacks. presenter
 * must be assigned before fetchAccounts or the accounts callbacks run, since they call it.
 */
package app.accounts

import tracking.AnalyticsTracker
import android.content.Context
import com.banking.bankinglibrary.analytics.IfsAppEvent
import com.banking.bankinglibrary.utils.Utils
import com.banking.core.commands.CacheManager
import com.banking.core.commands.CachePolicy
import com.banking.core.commands.GetAccountsCommand
import com.banking.core.commands.UpdateFavoritesCommand
import com.banking.core.models.request.AccountPreferencesUpdateFavoritesRequestBody
import com.banking.core.models.response.AccountsResponseModel
import com.banking.core.models.response.ErrorResponse
import logging.AppLogger
import app.ui.model.IconTitleIconModel
import presenter.AccountsPresenter

class AccountsInteractor(val context: Context) : AccountsContract, GetAccountsCommand.GetAccountsListener, UpdateFavoritesCommand.Listener {
    // Presenter notified of account results
    lateinit var presenter: AccountsPresenter
    /**
     * Holds the command from the latest fetchAccounts call; onAccountsSuccess uses its cache key
     * to find which entry to reset.
     */
    var pendingCommand: GetAccountsCommand? = null

    override fun onAccountsError(response: ErrorResponse) {
        AppLogger.info("Failed Accounts response")
        presenter.hideProgressDialog()
        presenter.showErrorResponse(response)
    }

    override fun onFavoriteSuccess() {
        AnalyticsTracker.track(IfsAppEvent.TRACK_ACCOUNT_FAVORITES_TAP_FAVORITE)
        AppLogger.info("Received Accounts Favorite Success response")
    }

    /**
     * @param iconTitleIconModel [IconTitleIconModel]
     */
    override fun updateFavorite(iconTitleIconModel: IconTitleIconModel) {
        // If actionId is null, no request is sent and no callback follows.
        iconTitleIconModel.actionId?.let {
            // Add a new FavoritesUpdate based on info received from iconTitleIconModel
            val favoritesUpdate = listOf(
                AccountPreferencesUpdateFavoritesRequestBody.FavoritesUpdate(it, iconTitleIconModel.isRightIconSelected)
            )
            val body = AccountPreferencesUpdateFavoritesRequestBody(favoritesUpdate)
            // The list holds exactly one entry, so first() is the account being toggled.
            AppLogger.info("marking %s Account Favorite", body.accountPreferences.first().id)
            UpdateFavoritesCommand(context, body, this).execute()
        }
    }

    override fun onFavoriteError(response: ErrorResponse) {
        AppLogger.info("Failed Accounts Favorite response")
    }

    override fun fetchAccounts() {
        GetAccountsCommand(context, false, false, this).also {
            pendingCommand = it
            val cacheKey = it.cacheKey
            // An empty key or a missing cache entry counts as uncached, and only this path shows
            // the progress dialog.
            if (cacheKey.isEmpty() || !CacheManager.cache.containsKey(cacheKey)) {
                presenter.showProgressDialog()
                it.execute()
            } else {
                // Re-run a cached request only while its entry is valid and flagged for refresh
                val policy = CachePolicy.FIVE_MINUTES
                var refresh = false
                if (policy != CachePolicy.NO_CACHE && cacheKey.isNotEmpty()) {
                    val cached = CacheManager.cache[cacheKey]
                    // An entry past its expirationTimeStamp leaves refresh false, so nothing runs
                    // and the presenter gets no callback.
                    if (cached != null && System.currentTimeMillis() < cached.expirationTimeStamp)
                        refresh = cached.cacheRefreshed
                }
                if (refresh)
                    it.execute()
            }
        }
    }

    override fun onAccountsSuccess(model: AccountsResponseModel?) {
        AppLogger.info("Received Accounts response")

        pendingCommand?.let {
            // Clearing the flag means the next fetchAccounts that hits this cached entry skips the
            // rerun until the flag is set again.
            CacheManager.cache[it.cacheKey]?.cacheRefreshed = false
        }

        model?.let {
            Utils.mAccountsResponse = it
            presenter.hideProgressDialog()
            // A response with a non-null message goes to showAccountsMessage instead of the
            // account list.
            when {
                it.message != null -> presenter.showAccountsMessage(it)
                else -> presenter.showAccounts(it)
            }
        }
    }
}
