/*
 * Runs the crypto registration screen. On create it gets a state manager from ViewModelProvider
 * and, the first time only, builds the presenter, interactor and both repositories and stores the
 * presenter on it, so the graph is reused when the activity is recreated. It observes four states,
 * binds the inflated layout, then starts the widget-configuration and eligibility requests, each
 * after showing loading. User creation is requested through the same presenter. Dialog buttons
 * feed codes into onActionResult, which can close the screen, and finish detaches two of the
 * observers first.
 */
package com.banking.nydig.flow.registration.controller

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.banking.home.controllers.ControllerChangeObserver
import com.banking.home.controllers.ObserverDispatcher
import com.banking.nydig.R
import com.banking.nydig.flow.registration.statemanager.CryptoRegistrationStateManager
import com.banking.nydig.flow.registration.statemanager.StateManagerFactory
import com.banking.nydig.flow.registration.view.CryptoRegistrationView
import com.banking.nydig.network.commands.GetRegistrationWidgetConfigurationCommand
import com.banking.nydig.network.commands.GetUserEligibilityCommand
import com.banking.nydig.network.commands.PostCreateCryptoUserCommand
import com.banking.nydig.network.models.RoundedCornerDialogContents
import com.banking.nydig.network.models.request.CreateCryptoUserRequestBody
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.viewbinding.ActivityBinding
import app.viewbinding.CryptoToolbarBinding
import app.viewbinding.ShimmerLayoutBinding
import app.banking.helpers.ViewFinder
import interactors.CryptoBuyInteractor
import listeners.ControllerListener
import routing.RouterInterface
import app.observers.ScreenObserver
import app.observers.StateObserver
import app.registration.RegistrationPresenter
import app.crypto.callbacks.CryptoUserCallback
import app.crypto.callbacks.ObsarixConfigLoader
import app.dialogs.MessageDialogFragment
import app.dialogs.SelectionListener
import java.lang.ref.WeakReference

class CryptoRegistrationController : Hilt_CryptoRegistrationController(),
    ControllerListener, SelectionListener {

    lateinit var routerInterface: RouterInterface
    lateinit var stateManager: CryptoRegistrationStateManager
    lateinit var interactor: RegistrationPresenter
    lateinit var activityBinding: ActivityBinding

    /**
     * Posts to the main looper, so finish runs on the main thread about 2000 ms later, whatever
     * thread calls this.
     */
    fun finishDelayed() {
        Handler(Looper.getMainLooper()).postDelayed({
            finish()
        }, 2000)
    }

    /**
     * Shows loading through the weak reference; if the state manager has been collected, this step
     * is skipped silently. The listener is set before execute so the result reaches the presenter.
     * The !! on repository throws if onCreate did not set up the presenter.
     */
    override fun createCryptoUser() {
        val presenter = interactor
        presenter.cryptoBuyInteractor.stateManagerRef.get()?.showLoading()
        val repository = presenter.repository!!
        val body = CreateCryptoUserRequestBody(true)
        repository.createUserListener = presenter
        PostCreateCryptoUserCommand(repository.context, repository, body).execute()
    }

    /**
     * Dialog id 2000 has no branch in onActionResult, so a result of 2000 leaves the screen open.
     */
    override fun showErrorDialog(title: String, subtext: String, buttonText: String) {
        showRoundedCornerDialog(
            RoundedCornerDialogContents(
                2000,
                title = title,
                summary = subtext,
                primaryButtonText = buttonText
            )
        )
    }

    /**
     * Codes 1000 and 3000 only finish. Code 4000 first asks the router to close this screen, then
     * finishes. Any other code, such as 2000, does nothing.
     */
    override fun onActionResult(code: Int) {
        when(code) {
            1000 -> {
                finish()
            }
            3000 -> {
                finish()
            }
            4000 -> {
                routerInterface.close(this, false, false)
                finish()
            }
        }
    }

    /** Shows a rounded message dialog; its button reports the dialog's id to [onActionResult]. */
    fun showRoundedCornerDialog(contents: RoundedCornerDialogContents) {
        MessageDialogFragment.create(
            dialogId = contents.dialogId,
            listener = this,
            iconDrawableType = contents.iconDrawableType,
            customIconDrawableResId = contents.icon,
            iconSizeResId = contents.iconSize,
            title = contents.title,
            summary = contents.summary,
            primaryButtonText = contents.primaryButtonText,
            secondaryButtonText = contents.secondaryButtonText
        ).show(supportFragmentManager, "RoundedCornerDialog")
    }

    /**
     * Passes the button action through unchanged, so dialog codes and action codes share one
     * table.
     */
    override fun onDialogResult(buttonAction: Int) {
        onActionResult(buttonAction)
    }

    /**
     * Only these two observers are removed here; the eligibility and create-user observers stay
     * registered until the lifecycle ends. Because stateManager is lateinit, this throws if called
     * before onCreate assigns it.
     */
    override fun finish() {
        stateManager.loadingState.value.removeObservers(this)
        stateManager.registrationWidgetState.value.removeObservers(this)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory = StateManagerFactory(0)

        stateManager = ViewModelProvider(this, factory)[CryptoRegistrationStateManager::class.java]
        // interactor is null only on the first creation for this ViewModel store; after a rotation
        // the stored presenter, with its repositories and callbacks, is kept.
        if (stateManager.interactor == null) {
            val interactor = CryptoBuyInteractor()
            val presenter = RegistrationPresenter()
            presenter.cryptoBuyInteractor = interactor
            presenter.repository = CryptoUserCallback(applicationContext)
            presenter.configsRepository = ObsarixConfigLoader(applicationContext)
            stateManager.interactor = presenter
            // The interactor reaches the state manager only through a weak reference, which is why
            // every call through stateManagerRef uses get()?.
            interactor.stateManagerRef = WeakReference(stateManager)
        }
        interactor = stateManager.interactor!!

        // All four observers use this activity as their lifecycle owner, so updates reach them
        // only while it is active.
        stateManager.loadingState.value.observe(this, ScreenObserver(this, 2))
        stateManager.registrationWidgetState.value.observe(this, StateObserver(this, 2))
        stateManager.userEligibilityState.value.observe(this, ObserverDispatcher(this, 3))
        stateManager.createCryptoUserState.value.observe(this, ControllerChangeObserver(this, 1))

        // Inflated with no parent and attachToRoot false; the root is attached later by
        // setContentView.
        val view = layoutInflater.inflate(R.layout.activity_crypto_registration, null, false)

        // Binds the inflated layout; the id of the first missing child is reported below
        var viewId = R.id.bottom_nav_include
        val bottomNavView = ViewFinder.findChildViewById(viewId, view)
        if (bottomNavView != null) {
            bottomNavView as BottomNavigationView
            viewId = R.id.registration_view
            val registrationView = ViewFinder.findChildViewById(viewId, view) as CryptoRegistrationView?
            if (registrationView != null) {
                // Throws ClassCastException if the layout's root is not a ConstraintLayout.
                val rootLayout = view as ConstraintLayout
                viewId = R.id.shimmer_frame_layout
                val shimmerView = ViewFinder.findChildViewById(viewId, view)
                if (shimmerView != null) {
                    val shimmerBinding = ShimmerLayoutBinding.bind(shimmerView)
                    viewId = R.id.toolbar_layout
                    val toolbarView = ViewFinder.findChildViewById(viewId, view)
                    if (toolbarView != null) {
                        val toolbarBinding = CryptoToolbarBinding.bind(toolbarView)
                        activityBinding = ActivityBinding(rootLayout, registrationView, shimmerBinding, toolbarBinding)
                        setContentView(rootLayout)
                        setupToolbar(activityBinding.toolbarLayout)

                        // The view is set up before either request starts, so states that arrive
                        // later have a view to update.
                        activityBinding.registrationView.setUpView(this)

                        val configPresenter = interactor
                        configPresenter.cryptoBuyInteractor.stateManagerRef.get()?.showLoading()
                        val configsRepository = configPresenter.configsRepository!!
                        configsRepository.registrationListener = configPresenter
                        GetRegistrationWidgetConfigurationCommand(configsRepository.context, configsRepository).execute()

                        // Eligibility also goes through configsRepository, not repository. It uses
                        // its own listener field, so this does not replace the
                        // registrationListener set just above, and both requests run at once.
                        val eligibilityPresenter = interactor
                        eligibilityPresenter.cryptoBuyInteractor.stateManagerRef.get()?.showLoading()
                        val eligibilityRepository = eligibilityPresenter.configsRepository!!
                        eligibilityRepository.eligibilityListener = eligibilityPresenter
                        GetUserEligibilityCommand(eligibilityRepository.context, eligibilityRepository).execute()
                        // Returning here skips the throw below; it is reached only when all four
                        // children were found.
                        return
                    }
                }
            }
        }
        // viewId still holds the id of the lookup that failed. For example, if only the toolbar is
        // missing, the message names toolbar_layout.
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        const val DEFAULT_RESULT_CODE = 0
    }
}
