package presenters

import models.AccountPreferenceItem
import java.util.ArrayList

/** What the account preferences screen asks of its logic. */
interface AccountPreferencesPresenter {
    /** The toolbar's edit/done button: starts editing, or ends it and saves what changed. */
    fun onEditButtonClicked()
    fun toggleAccountPreference(item: AccountPreferenceItem)
    fun selectAccountPreference(item: AccountPreferenceItem)
    /** The rows in the order the user dragged them to. */
    fun updateAccountPreferences(accountPreferenceItems: ArrayList<AccountPreferenceItem>)
    /** The screen is left for good: nothing is shown through it any more. */
    fun detach()
}
