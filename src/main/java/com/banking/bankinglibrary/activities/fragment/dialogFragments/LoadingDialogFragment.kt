/*
 * Shows a waiting dialog whose message comes from a string resource id passed to the constructor.
 * DialogFactory builds it from an AlertDialog.Builder and the fragment's context.
 */
package com.banking.bankinglibrary.activities.fragment.dialogFragments

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.banking.helpers.DialogFactory
import com.banking.bankinglibrary.utils.Utils

class LoadingDialogFragment(private val messageId: Int) : DialogFragment() {

    /**
     * Creates dialog to show user is waiting
     * @param savedInstanceState
     * @return dialog
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val factory = DialogFactory.getInstance()
        val builder = AlertDialog.Builder(context)
        // The id is resolved through Utils.getLocalizedString rather than through the context's
        // resources.
        val message = Utils.getLocalizedString(messageId)

        return DialogFactory.createProgressDialog(builder, message, context)

    }
}
