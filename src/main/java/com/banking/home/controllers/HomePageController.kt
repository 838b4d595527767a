package com.banking.home.controllers

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.accounts.AccountsInteractor
import app.banking.helpers.AccountUtils
import app.fragments.HomeFragment
import app.ui.model.AccountsResponse
import com.banking.accounts.models.AccountCardModel
import com.banking.accounts.models.AccountsMessageModel
import com.banking.accounts.ui.AccountsWidget
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.AdditionalAccountDetailsFragment
import com.banking.bankinglibrary.controller.FragmentController
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.core.models.response.AccountsResponseModel
import com.banking.core.models.response.ErrorResponse
import com.banking.home.ui.HomePageToolbar
import homepage.HomePageData
import presenter.AccountsPresenter

/**
 * The home page: the accounts widget and the headless HomeFragment that runs the home tasks; on a
 * two-pane layout the selected account's details stand beside the widget. The home observers
 * (ObserverDispatcher, ScreenUpdateObserver and the Controller*Observer classes) take this screen as
 * their target and draw the widget from the accounts, loading, error and message values below.
 * Its toolbar (HomePageToolbar) holds the logout, which HomeFragment answers.
 */
class HomePageController : IFSActivityController(), FragmentController.FragmentHost, AccountsPresenter {

    var accountsWidget: AccountsWidget? = null
    var fragmentNavigator: FragmentController? = null
    val homeFragmentTag: String = HOME_FRAGMENT_TAG
    /** False when the layout has a details pane beside the accounts. */
    var singlePane = true

    val accountsLoading = MutableLiveData<Boolean>()
    val accounts = MutableLiveData<AccountsResponse?>()
    val accountsError = MutableLiveData<ErrorResponse?>()
    val accountsMessage = MutableLiveData<AccountsMessageModel?>()
    lateinit var stateManager: HomePageStateManager
    lateinit var interactor: AccountsInteractor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_page)
        accountsWidget = findViewById(R.id.accountsWidget)
        singlePane = findViewById<android.view.View>(R.id.account_details_container) == null
        fragmentNavigator = FragmentController(this, supportFragmentManager).also {
            it.restoreState(savedInstanceState?.getBundle(KEY_FRAGMENTS))
            if (it.findFragment(homeFragmentTag) == null) it.addFragment(HomeFragment())
            // the home tasks' fragment answers the screen's logout, as a host's fragments do
            registerFragment(it.findFragment(homeFragmentTag) as HomeFragment, R.id.accountsWidget)
        }
        findViewById<HomePageToolbar>(R.id.homePageToolbar)!!.setupDefaultToolbar { resetTabSelection() }
        stateManager = ViewModelProvider(this, HomePageStateManagerFactory())[HomePageStateManager::class.java]
        accountsLoading.observe(this, ObserverDispatcher(this, 0))
        accounts.observe(this, ScreenUpdateObserver(this, 0))
        accounts.observe(this, ControllerStateObserver(this, 0))
        accountsError.observe(this, ControllerUpdateObserver(this, 0))
        accountsMessage.observe(this, ControllerChangeObserver(this, 0))
        interactor = AccountsInteractor(this).also { it.presenter = this }
        interactor.fetchAccounts()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        fragmentNavigator?.let { outState.putBundle(KEY_FRAGMENTS, it.saveState()) }
    }

    /** The headless HomeFragment has no container; the account details go to the details pane. */
    override fun getContainerId(fragment: Fragment, tag: String): Int =
        if (fragment is HomeFragment) 0 else R.id.account_details_container

    override fun getFragmentTag(fragment: Fragment): String =
        if (fragment is HomeFragment) HOME_FRAGMENT_TAG else DETAILS_FRAGMENT_TAG

    /** Puts the account's details in the details pane, in place of the ones shown. */
    fun showAccountDetails(model: AccountCardModel) {
        val account = AccountUtils.findAccountById(model.accountFeatureCardModel.id) ?: return
        findAdditionalDetailsFragment()?.let { fragmentNavigator?.removeFragment(it) }
        fragmentNavigator?.addFragment(AdditionalAccountDetailsFragment().apply {
            arguments = Bundle().apply { putParcelable("ACCOUNT_KEY", account) }
        })
    }

    fun findAdditionalDetailsFragment(): Fragment? = fragmentNavigator?.findFragment(DETAILS_FRAGMENT_TAG)

    /** Measures and draws the widget again once its lists are filled. */
    fun refreshViewPostDelayed() {
        accountsWidget?.requestLayout()
        accountsWidget?.invalidate()
    }

    override fun showProgressDialog() {
        accountsLoading.value = true
    }

    override fun hideProgressDialog() {
        accountsLoading.value = false
    }

    override fun showAccounts(response: AccountsResponseModel) {
        accounts.value = response
    }

    /** An answer with a message instead of accounts shows that message in the widget. */
    override fun showAccountsMessage(response: AccountsResponseModel) {
        accountsMessage.value = AccountsMessageModel(null, response.message?.getSupportedLocale())
    }

    override fun showErrorResponse(response: ErrorResponse) {
        accountsError.value = response
    }

    companion object {
        const val HOME_FRAGMENT_TAG = "HOME_FRAGMENT"
        const val DETAILS_FRAGMENT_TAG = "ACCOUNT_DETAILS_FRAGMENT"
        const val KEY_FRAGMENTS = "HOME_FRAGMENTS"

        /** The position of the accounts widget among the home widgets. */
        @JvmField
        var defaultIndex = 0

        @JvmStatic
        fun subscribeToAccountResponse(controller: HomePageController, response: AccountsResponse) {
            controller.showAccounts(response)
        }

        @JvmStatic
        fun handleError(controller: HomePageController, response: ErrorResponse) {
            controller.showErrorResponse(response)
        }

        /** Keeps the home page's header data (logo, actions, widgets) in the screen's state manager. */
        @JvmStatic
        fun onHomeDataChanged(controller: HomePageController, data: HomePageData) {
            controller.stateManager.updateHeaderModel(data)
        }
    }
}
