package presenters

import bridges.ControllerBridge
import com.banking.core.models.request.AccountPreferencesUpdateFavoritesRequestBody
import com.banking.core.models.response.AccountsResponseModel
import com.banking.core.models.response.ErrorResponse
import com.banking.bankinglibrary.utils.Utils
import managers.ManagerLink
import models.AccountPreferenceItem
import models.BuyButtonListener
import preferences.AccountPreferencesMessage
import preferences.DragOptions
import java.util.ArrayList

/**
 * The logic of the account preferences screen: builds the rows from the session's accounts,
 * switches edit mode, and on leaving edit mode sends the changed favorites and reports the save
 * (saving state 1 while it runs, 2 when it succeeded, 3 when it failed).
 */
class AccountPreferencesInteractor : AccountPreferencesPresenter {

    var link: ManagerLink? = null
    var view: ControllerBridge? = null

    private var items = ArrayList<AccountPreferenceItem>()
    private var editing = false

    fun requireView(): ControllerBridge =
        view ?: throw IllegalStateException("The account preferences screen is not attached")

    fun requireLink(): ManagerLink =
        link ?: throw IllegalStateException("The account preferences link is not set")

    /** Shows the accounts of the session, or the no-accounts message when there are none. */
    fun presentAccounts() {
        val view = view ?: return
        val response = view.accountsResponse
        items = ArrayList(response?.accounts.orEmpty()
            .filter { it.mxAccount != true }
            .map { AccountPreferenceItem(it.id, it.preferenceId, it.title, it.isFavorite) })
        view.hideLoading()
        view.setLocalization(DragOptions())
        if (items.isEmpty()) {
            view.showError(AccountPreferencesMessage(showNoAccounts = true, title = response?.message))
        } else {
            view.showAccounts(BuyButtonListener(items))
        }
    }

    fun onAccountsLoaded(model: AccountsResponseModel?) {
        if (model != null) {
            Utils.mAccountsResponse = model
        }
        presentAccounts()
    }

    fun onRequestFailed(error: ErrorResponse) {
        val view = view ?: return
        view.hideLoading()
        view.setGenericErrorCode(error.code ?: -1)
    }

    override fun onEditButtonClicked() {
        val view = view ?: return
        if (!editing) {
            editing = true
            view.startEditing()
            return
        }
        editing = false
        view.stopEditing()
        val changed = items.filter { it.isChanged && it.preferenceId != null }
        if (changed.isNotEmpty()) {
            view.setSavingState(1)
            requireLink().saveFavorites(this, changed.map {
                AccountPreferencesUpdateFavoritesRequestBody.FavoritesUpdate(it.preferenceId!!, it.isFavorite)
            })
        }
    }

    fun onFavoritesSaved() {
        val response = view?.accountsResponse
        items.forEach { item ->
            item.savedFavorite = item.isFavorite
            response?.accounts?.firstOrNull { it.id == item.accountId }?.isFavorite = item.isFavorite
        }
        view?.setSavingState(2)
    }

    fun onFavoritesFailed() {
        // The rows go back to what the server holds.
        items.forEach { item ->
            if (item.isChanged) {
                item.isFavorite = item.savedFavorite
                item.accountId?.let { view?.setUpdatePreferenceModelId(it) }
            }
        }
        view?.setSavingState(3)
    }

    override fun toggleAccountPreference(item: AccountPreferenceItem) {
        item.isFavorite = !item.isFavorite
        item.accountId?.let { view?.setUpdatePreferenceModelId(it) }
    }

    /** Selecting a row changes it only while the list is being edited. */
    override fun selectAccountPreference(item: AccountPreferenceItem) {
        if (editing) toggleAccountPreference(item)
    }

    override fun updateAccountPreferences(accountPreferenceItems: ArrayList<AccountPreferenceItem>) {
        items = ArrayList(accountPreferenceItems)
        // The session's accounts follow the order the user left.
        val response = view?.accountsResponse ?: return
        val order = items.map { it.accountId }
        response.accounts = response.accounts.sortedBy { card ->
            order.indexOf(card.id).let { if (it < 0) Int.MAX_VALUE else it }
        }
    }

    override fun detach() {
        view = null
    }
}
