/*
 * Shows the landing page and lets it request the pre-login configuration. onCreate builds the
 * binding, sets the content view and registers this activity as the LandingPageView's listener.
 * The view can then call fetchPreLoginConfig, which runs a GetPreLoginConfigCommand that reports
 * back through onPreLoginSuccess or onPreLoginError.
 */
package com.banking.landingpage.controllers

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import com.banking.bankinglibrary.utils.Utils
import com.banking.core.commands.GetPreLoginConfigCommand
import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.PreLoginConfig
import com.banking.landingpage.views.LandingPageView
import dagger.hilt.android.AndroidEntryPoint
import app.banking.helpers.ViewFinder
import javax.inject.Inject
import landing.LandingPageListener
import landingbinding.ActivityLandingPageBinding
import network.BankingApi

@AndroidEntryPoint
class LandingPageController : Hilt_LandingPageController(), LandingPageListener,
    GetPreLoginConfigCommand.PreLoginConfigListener {

    /**
     * Filled by Hilt through the generated base class.
     */
    @Inject
    lateinit var pageConfigHelper: BankingApi
    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var _binding: ActivityLandingPageBinding

    override fun fetchPreLoginConfig() {
        // The command gets the application context rather than the activity, while this activity
        // remains the listener that receives the result.
        GetPreLoginConfigCommand(this.applicationContext, this).execute()
    }

    override fun onPreLoginError(response: ErrorResponse) {
        Utils.isLoggingEnabled()
        response.message
        Utils.isLoggingEnabled()
    }

    override fun onPreLoginSuccess(config: PreLoginConfig?) {
        Utils.isLoggingEnabled()
        config?.fi.toString()
        Utils.isLoggingEnabled()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val view = layoutInflater
            .inflate(com.banking.bankinglibrary.landingpage.R.layout.activity_landing_page, null, false)
        val landingPageId = com.banking.bankinglibrary.landingpage.R.id.landingPageView
        // A missing landingPageView stops onCreate with a NullPointerException that names the
        // resource.
        val landingPageView = ViewFinder.findChildViewById(landingPageId, view) as LandingPageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(landingPageId)
            )
        val root = view as ConstraintLayout
        _binding = ActivityLandingPageBinding(root, landingPageView)
        setContentView(root)
        _binding.landingPageView.setListener(this)
    }
}
