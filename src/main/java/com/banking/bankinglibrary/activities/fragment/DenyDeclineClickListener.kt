/*
 * Runs when the deny/decline dialog is confirmed for an approval. It clears the processing state
 * on the passed request and on the fragment's own matching copy, then signals the fragment's UI
 * handler to refresh.
 */
package com.banking.bankinglibrary.activities.fragment

import approvals.ApprovalItem

class DenyDeclineClickListener(
    val fragment: ApprovalsFragment,
    val request: ApprovalItem?
) :
    android.content.DialogInterface.OnClickListener {
    public override fun onClick(di: android.content.DialogInterface?, i: kotlin.Int) {
        // request must be non-null when the click arrives, since !! throws otherwise.
        request!!.setProcessing(false)
        fragment.deniedTimer = null
        fragment.dismissDialogs()

        // findItem returns the fragment's stored item; only when one is found are all four flags
        // cleared and message 1 sent, and no message is sent if uiHandler is null.
        val approvalRequest = fragment.findItem(request)
        if (approvalRequest != null) {
            approvalRequest.setApproveSelected(false)

            approvalRequest.setDeclineSelected(false)

            approvalRequest.setDenySelected(false)

            approvalRequest.setProcessing(false)
            fragment.uiHandler?.sendEmptyMessage(1)
        }
    }
}
