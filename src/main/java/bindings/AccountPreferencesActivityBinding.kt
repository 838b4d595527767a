package bindings

import android.widget.RelativeLayout
import com.banking.settings.accountpreferences.views.AccountPreferencesView
import com.banking.settings.accountpreferences.views.NoAccountsView
import databinding.AccountPreferencesViewBinding

/** The views of activity_account_preferences, found once when the screen is created. */
class AccountPreferencesActivityBinding(
    val root: RelativeLayout,
    val noAccountsView: NoAccountsView,
    val accountPreferencesView: AccountPreferencesView,
    val toolbarBinding: AccountPreferencesToolbarBinding
) {
    val preferencesView: AccountPreferencesView
        get() = accountPreferencesView

    val settingsToolbarLayout: AccountPreferencesToolbarBinding
        get() = toolbarBinding

    val toolbarLayout: AccountPreferencesToolbarBinding
        get() = toolbarBinding

    /** The accounts part of the screen, hidden (keeping its space) when there are no accounts. */
    val accountsHeader: AccountPreferencesViewBinding
        get() = accountPreferencesView.binding
}
