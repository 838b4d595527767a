package com.banking.bankinglibrary.adapters.approval

import approvals.ApprovalItem

/**
 * What the user chose on an approval row (approve, decline or deny) and whether its confirmation
 * dialog is up; the payment, template and user rows share it.
 */
abstract class ApprovalRowSelection : ApprovalItem {
    private var approveSelected = false
    private var declineSelected = false
    private var denySelected = false
    private var dialogShown = false

    override fun setApproveSelected(selected: Boolean) {
        approveSelected = selected
    }

    override fun setDeclineSelected(selected: Boolean) {
        declineSelected = selected
    }

    override fun setDenySelected(selected: Boolean) {
        denySelected = selected
    }

    override fun isApprove(): Boolean {
        return approveSelected
    }

    override fun isDecline(): Boolean {
        return declineSelected
    }

    override fun isEnabled(): Boolean {
        return approveSelected || declineSelected || denySelected
    }

    override fun isDialogShown(): Boolean {
        return dialogShown
    }

    override fun setDialogShown(shown: Boolean) {
        dialogShown = shown
    }
}
