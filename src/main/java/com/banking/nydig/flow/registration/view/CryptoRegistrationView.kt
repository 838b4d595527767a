/*
 * A RelativeLayout that inflates the registration layout when it is constructed and keeps the
 * controller handed to setUpView as its listener. It also acts on hyperlink actions: a telephone
 * action goes to the system's ACTION_VIEW handler, and any other action starts
 * NydigWebViewController with the action under the "URL" extra.
 */
package com.banking.nydig.flow.registration.view

import actions.ActionHandler
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.viewbinding.CryptoRegistrationBinding
import com.banking.nydig.flow.registration.controller.CryptoRegistrationController
import com.banking.nydig.flow.registration.models.RegistrationWidgetModel
import com.banking.nydig.flow.webview.controller.NydigWebViewController
import logging.AppLogger
import listeners.ControllerListener

/**
 *  View of the Registration screen. Communication with [CryptoRegistrationController] through
 *  [ControllerListener] obj.
 *
 */
class CryptoRegistrationView : RelativeLayout, ActionHandler {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    /**
     * Initialized after whichever constructor ran, with this view as the parent, so each instance
     * gets its own binding.
     */
    val binding: CryptoRegistrationBinding =
        CryptoRegistrationBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Reading this before setUpView has run throws UninitializedPropertyAccessException.
     */
    lateinit var controllerListener: ControllerListener
    var registrationWidgetModel: RegistrationWidgetModel? = null

    fun setUpView(controller: CryptoRegistrationController) {
        controllerListener = controller
    }

    override fun handleHyperlink(action: String) {
        // The try covers both branches, so a failure to start either activity is logged and not
        // thrown to the caller.
        try {
            // The prefix check is case-sensitive: an action starting with "TEL:" takes the web
            // branch.
            if (action.startsWith("tel:")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(action))
                context.startActivity(intent)
                // The return keeps a telephone action from also starting the URL activity below.
                return
            }

            val intent =
                Intent(context, NydigWebViewController::class.java).apply {
                    putExtra("URL", action)
                }
            context.startActivity(intent)
        } catch (e: Exception) {
            AppLogger.error(e, "There was an error parsing hyperlinks. Action is not an URL")
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
