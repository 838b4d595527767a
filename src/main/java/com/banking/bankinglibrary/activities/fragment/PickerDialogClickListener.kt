/*
 * Handles two picker-dialog confirmations chosen by action. Action 0 treats target as an approval
 * item and extra as the ApprovalsFragment: it clears processing, dismisses the fragment's dialogs,
 * then processes the request. Any other action passes the dialog, the which value and the
 * NumberPicker in extra to the days picker's save handler.
 */
package com.banking.bankinglibrary.activities.fragment

import android.content.DialogInterface
import android.widget.NumberPicker

import approvals.ApprovalItem
import com.beltera.mcs.views.additionalalerts.AdditionalAlertsActivity

class PickerDialogClickListener(action: Int, target: Any?, extra: Any?) : DialogInterface.OnClickListener {
    val action: Int
    val target: Any?
    val extra: Any?

    init {
        this.action = action
        this.target = target
        this.extra = extra
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (action) {
            0 -> {
                // The cast allows null, but the next use with !! requires a non-null item.
                val _target = target as ApprovalItem?
                val _base = extra as ApprovalsFragment

                _target!!.setProcessing(false)

                // The fragment's dialogs are dismissed before processRequest runs on the item.
                _base.dismissDialogs()

                _base.processRequest(_target)
            }
            else -> (target as AdditionalAlertsActivity.DaysPickerDialog).onSaveClicked(
                extra as NumberPicker,
                dialog,
                which
            )
        }
    }
}
