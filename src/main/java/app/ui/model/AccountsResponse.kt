package app.ui.model

import com.banking.core.models.response.AccountsResponseModel

/**
 * The accounts answer as the home screen observers see it; the same model the accounts command
 * returns.
 */
typealias AccountsResponse = AccountsResponseModel
