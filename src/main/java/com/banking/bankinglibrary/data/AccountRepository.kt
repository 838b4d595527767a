package com.banking.bankinglibrary.data

import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.utils.Utils
import events.AppSession

object AccountRepository : Repository() {

    /**
     * Returns the userId associated to the active user.
     *
     *
     * Should only be called from within a logged in context!
     *
     * @return A String which represents the user id.
     * @throws IllegalStateException If this is called outside of a logged in context.
     */
    fun getCurrentUserId(): String {
        return checkNotNull(AppSession.getInstance().userId) { "[getCurrentUserId] should only be accessed from a logged in context." }
    }

    /**
     * Replaces every "DI" in the fiid resource with "0", e.g. "DI123" becomes "0123".
     */
    fun getFiid(): String {
        return Utils.getStringForId(R.string.fiid).replace("DI", "0")
    }

    /**
     * Returns an empty list when the session holds no AccountDetailsDataContainer. Only accounts
     * of the given type whose status is exactly "OPEN" are kept, in list order.
     */
    fun getOpenAccountsByType(type: Account.AccountTypeEnum): List<Account> {
        val accountDataContainer =
            AppSession.getInstance().getDataContainer(AccountDetailsDataContainer::class.java.name) as AccountDetailsDataContainer?
                ?: return emptyList()
        val accounts = accountDataContainer.list
        val specificAccounts = ArrayList<Account>()
        for (acc in accounts) {
            if (acc.accountTypeEnum === type && "OPEN" == acc.accountStatus) {
                specificAccounts.add(acc)
            }
        }
        return specificAccounts
    }
}
