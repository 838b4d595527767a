/*
 * Wraps an optional item click listener so that each row click in the overpayment sheet is
 * forwarded first, when a listener exists, and then closes that sheet.
 */
package com.banking.bankinglibrary.activities.fragment.dialogFragments

import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener

class ItemClickDismissListener(private val listener: OnItemClickListener?, private val sheet: OverpaymentSelectionBottomSheet) : OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        listener?.onItemClick(parent, view, position, id)
        sheet.dismiss()

    }

}
