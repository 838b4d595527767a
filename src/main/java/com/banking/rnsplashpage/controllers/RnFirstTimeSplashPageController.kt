/*
 * Hosts a React Native screen as a splash page before login, and hands off to the login activity
 * through navigateToLogin. onCreate shows a blocking loading dialog, inflates the layout and
 * starts the "Mobile" component. It runs that component on the application's shared
 * ReactInstanceManager, with initial props from buildLaunchBundle. The dialog stays up until a
 * ScreenFragment attaches. The pause, resume and destroy callbacks forward to the same instance
 * manager, so that manager must be assigned in onCreate before any of them run.
 */
package com.banking.rnsplashpage.controllers

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.banking.IFSApplication
import com.banking.R
import com.banking.bankinglibrary.activities.LoginActivity
import com.banking.bankinglibrary.services.NetworkService
import com.banking.bankinglibrary.utils.Utils
import com.facebook.react.ReactRootView
import com.swmansion.rnscreens.ScreenFragment
import config.ConfigHelper
import tracking.AnalyticsTracker
import dagger.hilt.android.AndroidEntryPoint
import com.facebook.react.ReactInstanceManager
import java.lang.ref.WeakReference
import javax.inject.Inject
import binding.ActivityRnSplashBinding
import navigation.SplashNavigator

@AndroidEntryPoint
class RnFirstTimeSplashPageController : Hilt_RnFirstTimeSplashPageController(), SplashNavigator {

    private lateinit var activityBinding: ActivityRnSplashBinding
    private lateinit var reactRootView: ReactRootView
    private lateinit var reactInstanceManager: ReactInstanceManager

    @Inject
    lateinit var configHelper: ConfigHelper

    private val appKey = "app"
    private val appValue = "MBA"
    private val authInfoKey = "authInfo"
    private val preLoginConfigKey = "preLoginConfig"
    private val postLoginConfigKey = "postLoginConfig"
    private val loadingDialogTag = "Loading_Dialog"

    companion object {
        /**
         * Weak, so the static holder never keeps a finished activity alive; only this class can
         * assign it, and it does so in onCreate.
         */
        var instanceRef: WeakReference<RnFirstTimeSplashPageController>? = null
            private set
        val unsecureConfigErrorKey = "KEY_UNSECURE_CONFIG_ERROR"
    }

    /**
     * Shows the loading dialog.
     */
    private fun showLoadingDialog() {
        // Looks the dialog up by tag so that one restored by the fragment manager, for example
        // after a configuration change, is reused and made non-cancelable instead of a second
        // dialog being stacked.
        var loadingDialog = supportFragmentManager.findFragmentByTag(loadingDialogTag) as DialogFragment?
        loadingDialog?.isCancelable = false
        if (loadingDialog == null) {
            loadingDialog = DialogFragment(R.layout.loading_dialog_fragment)
            loadingDialog.isCancelable = false
            loadingDialog.show(supportFragmentManager, loadingDialogTag)
        }
    }

    /**
     * Dismisses the loading dialog.
     */
    private fun dismissLoadingDialog() {
        (supportFragmentManager.findFragmentByTag(loadingDialogTag) as? DialogFragment)?.dismiss()
    }

    /**
     * Builds the launch bundle for the React Native component.
     *
     * @return The launch bundle.
     */
    private fun buildLaunchBundle() : Bundle {
        // These entries become the initial props of the React component; authInfo is an empty
        // bundle and both config strings are null.
        return Bundle().apply {
            putString(appKey, appValue)
            putString("feature", "helloWorldPoc")
            putBundle(authInfoKey, Bundle())
            putString(preLoginConfigKey, null)
            putString(postLoginConfigKey, null)
        }
    }

    /**
     * Navigates to the login activity.
     */
    override fun navigateToLogin() {
        val loginIntent = Intent(Utils.getAppContext(), LoginActivity::class.java)
        // The launching intent may carry an android.os.Message under the companion key; its arg1
        // is compared with NetworkService.STATUS_SUCCESS below.
        val error = intent.extras?.get(unsecureConfigErrorKey) as Message?
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Forward the unsecured-config error to login, except for code 2002.
        if (error != null && error.arg1 != NetworkService.STATUS_SUCCESS) {
            loginIntent.putExtra("KEY_ERROR_ON_UNSECURED_CONFIG", error)
        }
        startActivity(loginIntent)
        // Finishing removes the splash from the back stack, so pressing Back from login does not
        // return here.
        finish()
    }

    /**
     * Called when a fragment is attached to the activity.
     *
     * @param fragment The fragment that was attached.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // Only fragments that are ScreenFragment instances dismiss the loading dialog shown in
        // onCreate; any other attached fragment leaves it showing.
        fragment.takeIf {
            it is ScreenFragment
        }?.run { dismissLoadingDialog() }
    }

    /**
     * Called when the activity is created.
     *
     * @param savedInstanceState The saved instance state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instanceRef = WeakReference(this)
        val toolbar = findViewById<Toolbar>(R.id.common_toolbar)!!
        showLoadingDialog()
        Utils.prepareActivity(this)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activityBinding = ActivityRnSplashBinding.inflate(layoutInflater)
        setContentLayout(activityBinding.root, false)
        toolbar.visibility = View.GONE
        screenHelper.setEnabled(false)

        reactRootView = activityBinding.rnSplashPageScreenView
        reactRootView.id = View.NO_ID

        // The manager belongs to the application rather than to this activity, which is why each
        // lifecycle callback below reports this activity's host state to it.
        reactInstanceManager = (application as IFSApplication).reactHost.reactInstanceManager

        (reactRootView).startReactApplication(reactInstanceManager, "Mobile", buildLaunchBundle())
    }

    /**
     * Called when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        // The host is reported destroyed to the instance manager before the root view unmounts its
        // React application.
        reactInstanceManager.onHostDestroy(this)
        reactRootView.unmountReactApplication()
    }

    /**
     * Called when the activity is paused.
     */
    override fun onPause() {
        super.onPause()
        reactInstanceManager.onHostPause(this)
        AnalyticsTracker.pauseTracking()
    }

    /**
     * Called when the activity is resumed.
     */
    override fun onResume() {
        super.onResume()
        reactInstanceManager.onHostResume(this)
    }

}
