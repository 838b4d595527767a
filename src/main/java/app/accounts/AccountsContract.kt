package app.accounts

import app.ui.model.IconTitleIconModel

/**
 * What the accounts screen asks of its interactor: the accounts (cached for a while) and the
 * favorite flag of one account card.
 */
interface AccountsContract {
    fun fetchAccounts()

    fun updateFavorite(iconTitleIconModel: IconTitleIconModel)
}
