/*
 * Hosts the card hub screen and starts the LandaRo flow through LandaRoLauncher, whose presenter
 * is a LandaRoControllerProxy holding this activity. The local firstResume flag and the shared
 * LandaRoConfigurator.sessionActive flag together decide when the launch happens and when the
 * activity finishes. The class also implements LandaRoView callbacks for a progress dialog and a
 * message dialog whose confirmation ends the session.
 */
package com.banking.landaro.controllers

import android.app.AlertDialog
import android.os.Bundle
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.SummaryClickListener
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.navigation.StaticNavigationItem
import com.banking.bankinglibrary.utils.ColorConfig
import com.banking.landaro.LandaRoConfigurator
import databinding.CardHubBinding
import dialogs.DialogResultCallback
import app.banking.helpers.DialogFactory
import app.landaro.launch.LandaRoInteractor
import app.landaro.launch.LandaRoLauncher
import app.landaro.delegate.LandaRoControllerProxy
import app.theme.ColorResources

/**
 * Opens the card hub once per session, guarded by LandaRoConfigurator.sessionActive. It closes
 * itself the next time it resumes after the launched flow.
 */
class LandaRoController : IFSActivityController(), LandaRoView {

    override fun getNavigationItem(): StaticNavigationItem = StaticNavigationItem.ONDOT

    private lateinit var binding: CardHubBinding

    private lateinit var interactor: LandaRoInteractor

    private var progressDialog: AlertDialog? = null
    /**
     * This stays true until the first onResume, which follows onCreate; any later resume ends the
     * session and finishes the activity.
     */
    private var firstResume = true

    private val dialogListener = DialogResultListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CardHubBinding.inflate(layoutInflater)
        setRootContent(binding.root)
        // The proxy holds this activity as its controller and is handed to the launcher as
        // presenter.
        val controller = LandaRoControllerProxy().apply { this.controller = this@LandaRoController }
        interactor = LandaRoLauncher(this).apply { presenter = controller }
        binding.layoutToolbarLandaRo.landaRoToolbar.apply {
            setBackgroundColor(ColorResources.getActionBarColor())
            navigationIcon = ColorConfig.tintedIcon(ColorResources.getActionBarTextColor())
            setNavigationOnClickListener(SummaryClickListener(this@LandaRoController, 6))
        }
        // When the flag is already set, for example when the activity is created again during a
        // session, no second launch happens.
        if (!LandaRoConfigurator.sessionActive) {
            LandaRoConfigurator.sessionActive = true
            interactor.launchLandaRo()
        }
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
        } else {
            // Clearing the flag lets a later onCreate launch again.
            LandaRoConfigurator.sessionActive = false
            finish()
        }
    }

    override fun onStop() {
        super.onStop()
        // Dismisses and drops the progress dialog whenever the activity stops, so a later
        // showProgress builds a new one.
        hideProgress()
    }

    override fun showProgress() {
        // Creates and shows a dialog only if none is currently held.
        if (progressDialog == null) {
            progressDialog = DialogFactory.createProgressDialog(
                AlertDialog.Builder(this),
                getString(R.string.Please_wait),
                this
            )
            progressDialog!!.show()
        }
    }

    /**
     * Marking the first resume as done makes the very next onResume finish the activity.
     */
    override fun disableFirstResume() {
        firstResume = false
    }

    override fun showMessage(msg: String) {
        val dialog = DialogFactory.getInstance().createDialog(
            103,
            resources.getString(R.string.navigation_ondot),
            msg,
            0,
            -1,
            false,
            -1,
            this
        )
        // The callback is set on the DialogFactory instance after the dialog is created;
        // confirming ends the session and closes the screen.
        DialogFactory.getInstance().resultCallback = dialogListener
        dialog.show()
    }

    override fun hideProgress() {
        // The field is cleared even when the dialog was not showing.
        if (progressDialog?.isShowing == true)
            progressDialog!!.cancel()
        progressDialog = null
    }

    companion object {
        const val NO_REQUEST_CODE = 0
    }

    inner class DialogResultListener : DialogResultCallback {
        /**
         * Button results are ignored; only onConfirm reacts.
         */
        override fun onResult(button: Int) {
            // nop
        }

        override fun onConfirm() {
            LandaRoConfigurator.sessionActive = false
            finish()
        }
    }
}
