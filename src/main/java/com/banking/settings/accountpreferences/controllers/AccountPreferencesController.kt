/*
 * Runs the account preferences screen. On creation it gets a state manager through
 * ViewModelProvider, connects an interactor to it once, and subscribes observers to its live data.
 * It then builds the view binding by looking up each required child view, throwing with the
 * resource name of the first one that is absent. User actions are forwarded to the presenter,
 * which is the state manager's interactor. finish detaches and clears the presenter so later
 * callbacks do nothing.
 */
package com.banking.settings.accountpreferences.controllers

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import bindings.AccountPreferencesActivityBinding
import bindings.AccountPreferencesToolbarBinding
import bridges.ControllerBridge
import com.banking.bankinglibrary.activities.fragment.DispatchingClickListener
import com.banking.bankinglibrary.activities.fragment.FragmentObserver2
import com.banking.bankinglibrary.adapters.SwitchClickListener
import com.banking.bankinglibrary.utils.ColorConfig
import com.banking.home.controllers.ControllerChangeObserver
import com.banking.home.controllers.ControllerUpdateObserver
import com.banking.home.controllers.ObserverDispatcher
import com.banking.home.controllers.ScreenUpdateObserver
import com.banking.nydig.flow.buy.statemanager.StateManagerFactory
import com.banking.settings.R
import com.banking.settings.accountpreferences.views.AccountPreferencesView
import com.banking.settings.accountpreferences.views.NoAccountsView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import dagger.hilt.android.AndroidEntryPoint
import app.dialogs.MessageDialogFragment
import app.dialogs.SelectionListener
import app.banking.helpers.AccessibilityUtils
import app.banking.helpers.ViewFinder
import java.lang.ref.WeakReference
import java.util.ArrayList
import obsarix.livedata.observers.LiveDataObserver
import managers.ManagerLink
import models.AccountPreferenceItem
import presenters.AccountPreferencesInteractor
import presenters.AccountPreferencesPresenter
import app.dialogs.SavingDialogFragment
import app.theme.ColorResources

/**
 * Controller for account preferences
 */
@AndroidEntryPoint
class AccountPreferencesController : Hilt_AccountPreferencesController(), SelectionListener, AccountPreferencesController2 {
    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Nullable so that finish can drop it. Every caller uses ?., so calls after finish are
     * skipped.
     */
    var presenter: AccountPreferencesPresenter? = null

    /**
     * Assigned only when every required view is found. Any member that reads it before then, such
     * as hideKeyboard, throws UninitializedPropertyAccessException.
     */
    lateinit var activityBinding: AccountPreferencesActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider returns the same state manager for this activity while its view model
        // store is kept, so state carries across recreation.
        val stateManager = ViewModelProvider(
            this,
            StateManagerFactory(1)
        ).get(AccountPreferencesStateManager::class.java)
        // The interactor is stored on the state manager, so this wiring and the first data request
        // run only once. A recreated activity reuses the existing interactor without requesting
        // again.
        if (stateManager.interactor == null) {
            val managerLink = ManagerLink()
            val interactor = AccountPreferencesInteractor()
            val view = ControllerBridge(this)
            interactor.link = managerLink
            interactor.view = view
            stateManager.interactor = interactor
            // The link holds the state manager only weakly, so the link does not keep it alive.
            managerLink.manager = WeakReference(stateManager)
            // With no accounts yet, loading is shown and accounts are requested with the
            // interactor passed in. Otherwise the known accounts are presented at once.
            if (!interactor.requireView().hasAccounts()) {
                //first, get data.
                interactor.requireView().showLoading()
                interactor.requireLink().requestAccounts(interactor)
            } else {
                interactor.presentAccounts()
            }
        }

        presenter = stateManager.interactor

        // Each observer is tied to this activity's lifecycle. Updates arrive only while it is
        // started, and the observer is removed when it is destroyed.
        stateManager.loadingState.observe(this, FragmentObserver2(this, 4))
        stateManager.savingState.observe(this, LiveDataObserver(this, 3))
        stateManager.editState.observe(this, EditModeObserver(this, stateManager))
        stateManager.accountsViewModel.observe(this, DispatchObserver(0, this, stateManager))
        stateManager.errorViewModel.observe(this, ObserverDispatcher(this, 6))
        stateManager.genericErrorCode.observe(this, ControllerChangeObserver(this, 4))
        stateManager.localizationViewModel.observe(this, ScreenUpdateObserver(this, 5))
        stateManager.updatePreferenceModelId.observe(this, ControllerUpdateObserver(this, 5))

        // Inflated with no parent. It becomes the content only through setBaseContentView once
        // every child is found.
        val rootView = layoutInflater.inflate(R.layout.activity_account_preferences, null, false)
        // Bind the required child views; a missing one is reported by its resource name
        var missingViewId = R.id.account_preferences_none_view
        // missingViewId is set before each lookup, so when a lookup returns null the final throw
        // names exactly that view. For example, a missing bottom navigation falls through with
        // missingViewId equal to bottom_nav_include.
        val noAccountsView = ViewFinder.findChildViewById(missingViewId, rootView) as NoAccountsView?
        if (noAccountsView != null) {
            missingViewId = R.id.account_preferences_view
            val accountPreferencesView = ViewFinder.findChildViewById(missingViewId, rootView) as AccountPreferencesView?
            if (accountPreferencesView != null) {
                missingViewId = R.id.bottom_nav_include
                val bottomNavInclude = ViewFinder.findChildViewById(missingViewId, rootView)
                if (bottomNavInclude != null) {
                    bottomNavInclude as BottomNavigationView
                    missingViewId = R.id.settings_toolbar_layout
                    val toolbarLayout = ViewFinder.findChildViewById(missingViewId, rootView)
                    if (toolbarLayout != null) {
                        // Toolbar children are searched inside toolbarLayout, not rootView. They
                        // use their own id variable, and a failure is reported through
                        // toolbarLayout's resources.
                        var missingToolbarViewId = R.id.edit_button
                        val editButton = ViewFinder.findChildViewById(missingToolbarViewId, toolbarLayout) as TextView?
                        if (editButton != null) {
                            missingToolbarViewId = R.id.settings_toolbar
                            val settingsToolbar = ViewFinder.findChildViewById(missingToolbarViewId, toolbarLayout) as Toolbar?
                            if (settingsToolbar != null) {
                                missingToolbarViewId = R.id.toolbar_title
                                val toolbarTitle = ViewFinder.findChildViewById(missingToolbarViewId, toolbarLayout) as TextView?
                                if (toolbarTitle != null) {
                                    toolbarLayout as AppBarLayout
                                    val toolbarBinding = AccountPreferencesToolbarBinding(editButton, settingsToolbar, toolbarTitle)
                                    val root = rootView as RelativeLayout
                                    activityBinding = AccountPreferencesActivityBinding(root, noAccountsView, accountPreferencesView, toolbarBinding)
                                    setBaseContentView(root)

                                    // Each also block receives the same toolbar. The chain only
                                    // groups its colouring, navigation icon and click handler with
                                    // the edit button set-up.
                                    activityBinding.toolbarBinding.settingsToolbar.also { bar ->
                                        bar.setBackgroundColor(ColorResources.getActionBarColor())
                                    }.also {  toolbar ->
                                        activityBinding.toolbarBinding.toolbarTitle.setTextColor(ColorResources.getActionBarTextColor())
                                        toolbar.navigationIcon = ColorConfig.getNavigationIcon( ColorResources.getActionBarTextColor())
                                        toolbar.setNavigationOnClickListener(DispatchingClickListener(this, 11))
                                    }.also {
                                        activityBinding.toolbarBinding.editButton.also { button ->
                                            button.setTextColor(ColorResources.getActionBarTextColor())
                                            // The edit button starts invisible; nothing in this
                                            // method makes it visible.
                                            button.visibility = View.INVISIBLE
                                            button.setOnClickListener(SwitchClickListener(2, this, button))
                                        }
                                    }

                                    // The screen opens with content hidden and the progress bar
                                    // showing.
                                    setContentVisibility(View.GONE)
                                    progressBar.visibility = View.VISIBLE
                                    activityBinding.accountPreferencesView.setup(this)
                                    activityBinding.noAccountsView.setup()

                                    // A message dialog restored by the fragment manager after
                                    // recreation still points to the old activity. Setting its
                                    // listener here sends its button clicks to
                                    // onDialogButtonClicked.
                                    val dialog = supportFragmentManager.findFragmentByTag("RoundedCornerDialog")
                                    if (dialog is MessageDialogFragment) {
                                        dialog.listener = this
                                    }

                                    // Attach an accessibility delegate when accessibility is enabled
                                    if (AccessibilityUtils.isAccessibilityEnabled(this)) {
                                        activityBinding.root.setAccessibilityDelegate(AccessibilityRefreshDelegate())
                                    }
                                    // Returning here is the only way past the two throws below.
                                    return
                                }
                            }
                        }
                        // Reached when any of the three toolbar children is missing.
                        throw NullPointerException("Missing required view with ID: " + toolbarLayout.resources.getResourceName(missingToolbarViewId))
                    }
                }
            }
        }
        // Reached when any of the top-level views, or the toolbar layout itself, is missing.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingViewId))
    }

    /**
     * Does nothing unless a SavingDialogFragment is found under the "Saving_Dialog" tag. On
     * success it shows the complete text and posts a task for the dialog after 1000 ms. On failure
     * it adds the error background, shows the failed text and posts a task after 2500 ms.
     */
    fun showSaveResult(success: Boolean) {
        val savingDialog = supportFragmentManager.findFragmentByTag("Saving_Dialog")
        if (savingDialog is SavingDialogFragment) {
            if (success) {
                savingDialog.progressView.visibility = View.GONE
                savingDialog.textView.setText(R.string.account_preferences_save_complete)
                Handler(Looper.getMainLooper()).postDelayed(app.fragments.PagerAdvanceOrDialogCloseTask(savingDialog, 2), 1000L)
            } else {
                // The dialog's view can be null, for example before it is created. In that case
                // only the progress view and text are changed.
                savingDialog.view?.let {
                    it.setBackgroundColor(ContextCompat.getColor(
                        it.context,
                        R.color.core_error_color
                    ))
                    it
                }
                savingDialog.progressView.visibility = View.GONE
                savingDialog.textView.setText(R.string.account_preferences_save_failed)
                Handler(Looper.getMainLooper()).postDelayed(com.banking.bankinglibrary.activities.fragment.HistoryFocusOrDialogCloseTask(savingDialog, 6), 2500L)
            }
        }
    }

    override fun onPreferenceToggled(item: AccountPreferenceItem) {
        presenter?.toggleAccountPreference(item)
    }

    override fun onDialogDismissed(which: Int) {
    }

    override fun onAction(action: String) {
    }

    override fun onPreferenceSelected(item: AccountPreferenceItem) {
        presenter?.selectAccountPreference(item)
    }

    /**
     * finish runs before the superclass handler, so the presenter is already detached and cleared
     * when that handler runs.
     */
    override fun onRequestCompleted(requestCode: Int) {
        finish()
        super.onRequestCompleted(requestCode)
    }

    override fun hideKeyboard() {
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(activityBinding.root.windowToken, 0)
    }

    /**
     * As with a completed request, the presenter is cleared before the superclass logout handling.
     */
    override fun onLogout() {
        finish()
        super.onLogout()
    }

    override fun onDialogButtonClicked(which: Int) {
        // Only button 1 acts, by going back; any other button is ignored.
        if (1 == which) {
            onBackPressed()
        }
    }

    override fun finish() {
        // Detaching happens before the field is cleared and before the activity closes, so the
        // presenter can release this view while it still exists.
        presenter?.detach()
        presenter = null
        super.finish()
    }

    override fun updateAccountPreferences(accountPreferenceItems: ArrayList<AccountPreferenceItem>) {
        presenter?.updateAccountPreferences(accountPreferenceItems)
    }
}
