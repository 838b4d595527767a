package com.banking.nydig.flow.base.controller

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.banking.core.utils.SpannableTextViewListener
import androidx.appcompat.app.AlertDialog
import com.banking.bankinglibrary.controller.IFSActivityController
import app.viewbinding.CryptoToolbarBinding
import com.banking.bankinglibrary.navigation.StaticNavigationItem
import com.banking.nydig.R

/**
 * Base of the crypto screens, which are screens of the app (the dashboard hosts the app's
 * fragments): the crypto toolbar, the loading placeholder (the layout's shimmer
 * view), and the server error dialog, whose button reports [SERVER_ERROR_ACTION] to
 * [onDialogResult].
 */
abstract class BaseController : IFSActivityController(), SpannableTextViewListener {

    var toolbarBinding: CryptoToolbarBinding? = null
        private set

    /** The toolbar's back arrow goes back. */
    fun setupToolbar(binding: CryptoToolbarBinding) {
        toolbarBinding = binding
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /** The screen's title (setToolbarTitle) shows in the crypto toolbar. */
    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        toolbarBinding?.toolbarTitle?.apply {
            text = title ?: ""
            contentDescription = title ?: ""
        }
    }

    open fun showLoading() {
        findViewById<View>(R.id.shimmer_frame_layout)?.visibility = View.VISIBLE
    }

    open fun hideLoading() {
        findViewById<View>(R.id.shimmer_frame_layout)?.visibility = View.GONE
    }

    /** The server could not answer: the error dialog, whose button reports [SERVER_ERROR_ACTION]. */
    open fun showServerError() {
        hideLoading()
        AlertDialog.Builder(this)
            .setTitle(R.string.obsarix_server_error_title)
            .setMessage(R.string.obsarix_server_error_summary)
            .setCancelable(false)
            .setPositiveButton(R.string.obsarix_dialog_ok) { _, _ -> onDialogResult(SERVER_ERROR_ACTION) }
            .show()
    }

    fun showError() = showServerError()

    fun showGenericError() = showServerError()

    fun handleServerError() = showServerError()

    /** The screen was opened without what it shows: it says so and closes. */
    fun handleMissingExtras() {
        AlertDialog.Builder(this)
            .setTitle(R.string.obsarix_server_error_title)
            .setMessage(R.string.obsarix_server_error_summary)
            .setCancelable(false)
            .setPositiveButton(R.string.obsarix_dialog_ok) { _, _ -> finish() }
            .show()
    }

    /** A link in one of the screen's texts was tapped: it opens in the browser. */
    override fun onAction(action: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action)))
        } catch (e: ActivityNotFoundException) {
            showServerError()
        }
    }

    /** A dialog button of this screen was pressed. */
    open fun onDialogResult(buttonAction: Int) {
    }

    /** An action of the navigation (such as the speed bump's cancel) was chosen. */
    open fun onNavigationAction(actionId: Int) {
    }

    /** The item of the app's navigation this screen belongs to. */
    override fun getNavigationItem(): StaticNavigationItem = StaticNavigationItem.OBSARIX

    companion object {
        const val SERVER_ERROR_ACTION = 1000
    }
}
