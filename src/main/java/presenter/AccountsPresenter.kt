package presenter

import com.banking.core.models.response.AccountsResponseModel
import com.banking.core.models.response.ErrorResponse

/**
 * The accounts screen as the interactor drives it: progress while a fetch runs, then either the
 * accounts, the server's message instead of them, or the error.
 */
interface AccountsPresenter {
    fun showProgressDialog()

    fun hideProgressDialog()

    fun showAccounts(response: AccountsResponseModel)

    /** The answer carried a message (for example, no accounts), shown instead of the list. */
    fun showAccountsMessage(response: AccountsResponseModel)

    fun showErrorResponse(response: ErrorResponse)
}
