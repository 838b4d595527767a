/*
 * Records where an account sits in its list, together with the list's size.
 */
package app.banking.helpers

import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount

class AccountPosition<T : TINAccount> constructor(container: List<T>, account: T) {
    /**
     * The index is -1 when the account is absent; with duplicates it is the first equal entry.
     */
    val indexedAccount = IndexedValue(container.indexOf(account), account)
    val containerSize = container.size
}
