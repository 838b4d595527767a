/*
 * Handles a tap on a row of the approvals list, whose view tag carries the row's ApprovalItem, and
 * stores that item as the fragment's selectedItem. An enabled item marked approve or decline gets
 * a non-cancelable confirmation whose Yes goes to PickerDialogClickListener and No to
 * DenyDeclineClickListener. An enabled item marked neither is ignored, and a disabled item opens
 * ApprovalDetailActivity for a result.
 */
package com.banking.bankinglibrary.activities.fragment

import android.app.AlertDialog
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.AdapterView
import approvals.ApprovalItem
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.ApprovalDetailActivity
import com.banking.bankinglibrary.utils.Utils
import events.AppSession
import java.util.Locale

class ApprovalItemClickListener(val fragment: ApprovalsFragment) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        val fragment = this.fragment

        val selected: ApprovalItem? = view.tag as ApprovalItem
        fragment.selectedItem = selected

        if (selected!!.isEnabled) {
            // An enabled row with neither flag set only keeps the selection made above.
            if (!(selected.isApprove || selected.isDecline)) {
                return
            }

            val alert = AlertDialog.Builder(this.fragment.activity)
            val msg = StringBuilder()
            if (selected.isApprove) {
                msg.append(Utils.getString(R.string.Approve))
            } else if (selected.isDecline) {
                msg.append(Utils.getString(R.string.Decline))
            }
            // The message is the Approve or Decline string, a space, the lowercased string for
            // type 0, 1 or 2, and a question mark.
            val typeName = when (selected.type) {
                0 -> Utils.getString(R.string.payment)
                1 -> Utils.getString(R.string.template)
                2 -> Utils.getString(R.string.user)
                else -> null
            }
            msg.append(" ")
            msg.append(typeName!!.lowercase(Locale.ROOT))
            msg.append("?")

            alert.setMessage(msg.toString()).setCancelable(false)
                .setPositiveButton(
                    Utils.getString(R.string.AlertButton_Yes), PickerDialogClickListener(
                        0, selected, this.fragment
                    )
                )
                .setNegativeButton(
                    Utils.getString(R.string.AlertButton_No),
                    DenyDeclineClickListener(
                        this.fragment, selected
                    )
                )
            val currentDialog = alert.create()
            this.fragment.currentDialog = currentDialog
            selected.isDialogShown = true
            this.fragment.currentDialog!!.show()
            return
        }

        this.fragment.selectedItem = selected
        val detailIntent = Intent(fragment.applicationContext, ApprovalDetailActivity::class.java)
        // The detail screen gets the item itself, which must be Parcelable, plus the delivery-date
        // flag, which is false when the session has no approvals config.
        detailIntent.putExtra(Utils.getString(R.string.target), selected as Parcelable)
        detailIntent.putExtra(
            Utils.getString(R.string.modifyDeliveryDate_key),
            AppSession.getInstance().businessApprovalsConfig?.modifyDeliveryDateEnabled ?: false
        )
        // The detail screen is started from the host activity, so the result for request code 501
        // goes to that activity's onActivityResult.
        fragment.requireActivity().startActivityForResult(detailIntent, 501)
    }


}
