package bridges

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.banking.bankinglibrary.utils.Utils
import com.banking.core.models.response.AccountsResponseModel
import com.banking.nydig.flow.buy.statemanager.StateManagerFactory
import com.banking.settings.accountpreferences.controllers.AccountPreferencesActions
import com.banking.settings.accountpreferences.controllers.AccountPreferencesController
import com.banking.settings.accountpreferences.controllers.AccountPreferencesStateManager

/**
 * The account preferences screen as its interactor sees it: the accounts already loaded in the
 * session, and the screen's state, which outlives the activity, for what is to be shown.
 */
class ControllerBridge(controller: AccountPreferencesController) :
    AccountPreferencesActions by ViewModelProvider(controller, StateManagerFactory(1))
        .get(AccountPreferencesStateManager::class.java) {

    val context: Context = controller.applicationContext

    /** The accounts answer of this session, when one was loaded. */
    val accountsResponse: AccountsResponseModel?
        get() = Utils.mAccountsResponse as? AccountsResponseModel

    fun hasAccounts(): Boolean = accountsResponse?.accounts?.isNotEmpty() == true
}
