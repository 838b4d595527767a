package com.banking.accounts.models

import com.banking.R

/**
 * A message the accounts widget shows in place of accounts: its kind (which gives the title), the
 * description and whether the card gets rounded top corners.
 */
data class AccountsMessageModel(
    val messageType: AccountsMessageType?,
    val description: String?,
    val hasRoundedTopCorners: Boolean = true,
) {
    /** The kinds of message, each with the string resource of its title. */
    enum class AccountsMessageType(val titleResourceId: Int?) {
        NO_ACCOUNTS(R.string.accounts_widget_no_accounts_title),
    }
}
