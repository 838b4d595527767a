/*
 * Turns the message dialog into an error dialog whose title and summary are chosen from an integer
 * error code rather than from text arguments. It replaces the base configureViews entirely, so the
 * icon, subtext and secondary-button setup done there never runs here. The primary button always
 * shows the core OK text.
 */
package app.dialogs

import android.view.View
import com.banking.bankinglibrary.activities.fragment.MultiClickListener
import com.banking.core.R

/**
 * A dialog whose title and message are chosen by a network error code.
 *
 * The error code is read from the [KEY_GENERIC_ERROR_CODE] argument; unknown codes show the
 * generic application error.
 */
class ErrorDialogFragment : MessageDialogFragment() {

    companion object {
        /** Argument holding the error code that selects the title and message */
        private const val KEY_GENERIC_ERROR_CODE = "KEY_GENERIC_ERROR_CODE"
    }

    override fun configureViews() {
        // The base configureViews is not called, so this step is repeated here.
        dialogId = arguments?.getInt(KEY_DIALOG_ID) ?: DEFAULT_DIALOG_FLAG

        buttonAction?.let { viewBinding.dialogPrimaryButton.setStyleProvider(it) }

        // The icon stays hidden for every error code.
        viewBinding.dialogIcon.visibility = View.GONE

        // Bundle.getInt yields 0 when the key is absent, so -1 is used only when there are no
        // arguments; both values fall through to the else branch and show the application error.
        val errorCode = arguments?.getInt(KEY_GENERIC_ERROR_CODE) ?: -1
        // Codes 2001 and 2004 give the same text as the else branch, and 2010 and 2016 share a
        // title but differ in summary.
        val title = when (errorCode) {
            2001 -> resources.getString(R.string.generic_error_tittle_application)
            2004 -> resources.getString(R.string.generic_error_tittle_application)
            2005 -> resources.getString(R.string.generic_error_title_logged_out)
            2007 -> resources.getString(R.string.generic_error_title_no_network)
            2010 -> resources.getString(R.string.generic_error_title_unavailable)
            2009 -> resources.getString(R.string.generic_error_title_unauthorized)
            2016 -> resources.getString(R.string.generic_error_title_unavailable)
            else -> resources.getString(R.string.generic_error_tittle_application)
        }
        val summary = when (errorCode) {
            2001 -> resources.getString(R.string.generic_error_message_application)
            2004 -> resources.getString(R.string.generic_error_message_application)
            2005 -> resources.getString(R.string.generic_error_message_logged_out)
            2007 -> resources.getString(R.string.generic_error_message_no_network)
            2010 -> resources.getString(R.string.generic_error_message_unknown_host)
            2009 -> resources.getString(R.string.generic_error_message_unauthorized)
            2016 -> resources.getString(R.string.generic_error_message_unavailable)
            else -> resources.getString(R.string.generic_error_message_application)
        }

        viewBinding.dialogTitle.text = title
        viewBinding.dialogSummary.text = summary

        // The subtext stays hidden here whatever KEY_SUBTEXT holds.
        viewBinding.dialogSubtext.visibility = View.GONE

        viewBinding.dialogPrimaryButton.text = (resources.getString(R.string.core_dialog_ok))
        // Clicks go to MultiClickListener with this fragment, not to the ViewActionClickListener
        // that the base class uses for this button.
        viewBinding.dialogPrimaryButton.setOnClickListener(MultiClickListener(this, 5))
    }
}
