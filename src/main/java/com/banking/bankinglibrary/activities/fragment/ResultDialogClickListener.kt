/*
 * On a dialog button press, runs prepareToFinish, returns the approval item as an OK result to the
 * calling activity and finishes it.
 */
package com.banking.bankinglibrary.activities.fragment

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Parcelable
import android.view.View
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.utils.Utils
import approvals.ApprovalItem

class ResultDialogClickListener(val fragment: ApprovalDetailFragment,
                                val item: ApprovalItem
) :
        DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        fragment.prepareToFinish()
        val resultIntent = Intent()
        // The cast throws at runtime unless the item is Parcelable.
        resultIntent.putExtra(Utils.getString(R.string.target), item as Parcelable)
        // A hidden date field adds no date extra, so the receiver must treat it as optional.
        if (fragment.getDateField().getVisibility() == View.VISIBLE) {
            resultIntent.putExtra(Utils.getString(R.string.date_key), fragment.getDateField().getText().toString())
        }
        fragment.requireActivity().setResult(Activity.RESULT_OK, resultIntent)
        fragment.requireActivity()!!.finish()
    }
}
