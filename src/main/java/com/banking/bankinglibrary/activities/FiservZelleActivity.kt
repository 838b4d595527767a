/*
 * Shows the Fiserv Zelle screen inside the shared activity frame. onCreate lays out the container
 * and sets the action bar, but the Zelle fragment is built only after ZelleListener delivers a
 * token through onTokenReceived. That token and the stored FiservZelleConfiguration go into a
 * DatabaseHelper, which ZelleFragmentBuilder turns into the fragment placed in
 * R.id.fiserv_zelle_fragment. Every failure path (launch exceptions, network errors looked up by
 * code, and server error containers) goes through the shared ErrorHandler to an ErrorStatus and
 * ends in showError, whose dialog closes the activity on BACK or DISMISS.
 */
package com.banking.bankinglibrary.activities

import android.os.Bundle
import bv.Logger
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.ZelleFragment
import com.banking.bankinglibrary.components.errorhandler.ErrorDialogFragment
import com.banking.bankinglibrary.components.errorhandler.ErrorHandler
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.interfaces.NetworkEventListener
import com.banking.bankinglibrary.model.JSON.userConfiguration.FiservZelleConfiguration
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer
import com.banking.bankinglibrary.navigation.NavigationManager
import com.banking.bankinglibrary.navigation.StaticNavigationItem
import cache.DataCache
import lf.ZelleFragmentBuilder
import mf.DatabaseHelper
import app.banking.helpers.ComponentLocator
import app.banking.helpers.ConfigurationProvider

/**
 * Hosts the Zelle screen: waits for a token through ZelleListener, then swaps a fragment built
 * from the Fiserv Zelle configuration into R.id.fiserv_zelle_fragment.
 */
class FiservZelleActivity : IFSActivityController(), ZelleFragment.ZelleListener {

    /**
     * Resolved from ComponentLocator on first use, so the locator must have an ErrorHandler
     * registered before any error path runs.
     */
    private val errorHandler: ErrorHandler by lazy { ComponentLocator.get(ErrorHandler::class.java) as ErrorHandler }
    override fun getNavigationItem(): StaticNavigationItem? {
        return StaticNavigationItem.FISERVZELLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupLayout(R.layout.activity_fiserv_zelle, R.id.fiserv_zelle_fragment)
        // The caller marks a bottom navigation launch with this extra; when the extra is absent it
        // counts as false, so the back button is shown.
        isBottomNavigationMenuItem = intent.getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false)

        // Labels for header title in actionbar
        val navigationItem = NavigationManager.findItem("FiservZelle")
        // Falls back to the BBZelleSSO.Link item's label when the FiservZelle item is missing or
        // its label is empty; if both are empty, the action bar title is left unchanged.
        var title =  navigationItem?.label?.string
        if (title == null || title.isEmpty()) {
            val navigationItemALT = NavigationManager.findItem("BBZelleSSO.Link")
            title = navigationItemALT?.label?.string
        }
        if (!title.isNullOrEmpty()){
            actionBarHelper.setTitle(title)
        }

        actionBarHelper.setBackVisible(!isBottomNavigationMenuItem)
    }

    override fun onTokenReceived(token: String?) {
        Logger.logger.debug(token)
        launchZelleFragment(token)
    }

    private fun launchZelleFragment(token:String?){
        val configuration = ConfigurationProvider.getConfiguration(
            FiservZelleConfiguration::class.java
        ) as FiservZelleConfiguration
        // A null token fails at token!! inside this try, as does any exception from the helper or
        // the builder, so each such failure reaches the catch; the configuration lookup above sits
        // outside it.
        try {
            val databaseHelper = DatabaseHelper(
                configuration.applicationName,
                configuration.baseURL,
                configuration.institutionId,
                configuration.product,
                token!!
            )
            databaseHelper.isEnabled = true
            val fragment = ZelleFragmentBuilder(this, databaseHelper).build()
            val ft = supportFragmentManager.beginTransaction()
            ft.replace(R.id.fiserv_zelle_fragment, fragment)
            ft.commit()
        } catch (e: Exception) {
            Logger.logger.error("Error Launching Fiserv Zelle: " + e.message)
            // An empty ErrorDataContainer is passed, so the dialog content comes only from how the
            // handler treats STATUS_FAIL.
            showError(errorHandler.handleError(NetworkEventListener.Status.STATUS_FAIL, ErrorDataContainer()))
        }
    }

    override fun onNetworkError(errorCode: Int, status: NetworkEventListener.Status?) {
        Logger.logger.debug(status?.name)

        // The error details are looked up in DataCache by the numeric code and then combined with
        // the status by the handler.
        val error  = DataCache.instance().getErrorDataContainer(errorCode)
        val  errorStatus = errorHandler.handleError(status, error)
        showError(errorStatus)
    }

    override fun showError(error: ErrorStatus) {
        // Only BACK and DISMISS finish the activity; any other action leaves the activity running.
        ErrorDialogFragment.newInstance(error) { action ->
            if ((ErrorStatus.Action.BACK == action) || (ErrorStatus.Action.DISMISS == action)) {
                finish()
            }
        }.show(supportFragmentManager, ErrorDialogFragment::class.java.simpleName)
    }

    override fun onErrorReceived(error: ErrorDataContainer?) {
        showError(errorHandler.handleError(NetworkEventListener.Status.STATUS_SERVER_ERROR, error))
    }

    companion object {
        /** A flag value that the error handlers read and do not act on. */
        const val UNUSED_FLAG = 0
    }
}
