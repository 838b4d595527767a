/*
 * Shows a bottom sheet listing loan overpayment options for one loan account and closes itself
 * when an option is tapped. onCreateView reads loanAccountId and itemClickListener, so both must
 * be set before the sheet's view is created. ItemClickDismissListener forwards each row click to
 * itemClickListener and then dismisses the sheet.
 */
package com.banking.bankinglibrary.activities.fragment.dialogFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView.OnItemClickListener
import android.widget.ListView
import android.widget.TextView
import app.theme.ColorResources
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.LoanOverpaymentOptionAdapter
import com.banking.bankinglibrary.utils.TransferUtils
import com.banking.bankinglibrary.utils.Utils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class OverpaymentSelectionBottomSheet : BottomSheetDialogFragment() {

    //region vars
    var loanAccountId: String? = null
    /**
     * May stay null; tapping a row then only dismisses the sheet.
     */
    var itemClickListener: OnItemClickListener? = null
    //endregion

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val v = inflater.inflate(R.layout.transfer_overpayment_layout, container, false)

        val list: ListView = v.findViewById(R.id.list)!!
        // The title is optional, so a layout without it skips the styling below, while the list id
        // is required by !!.
        val title: TextView? = v.findViewById(R.id.title)

        title?.run {

            val titleText = Utils.getLocalizedString(R.string.overpayment_selection_popup_title)
            text = titleText
            // Screen readers announce the same localized title text.
            contentDescription = titleText
            setBackgroundColor(ColorResources.getDialogHeaderColor())
        }

        // TransferUtils supplies the options for loanAccountId, which may still be null here.
        list.adapter = LoanOverpaymentOptionAdapter(requireActivity(),
                R.layout.transfer_overpayment_row, TransferUtils.getOverpaymentOptions(loanAccountId))

        list.onItemClickListener = ItemClickDismissListener(itemClickListener, this)

        return v

    }
}
