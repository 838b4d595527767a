/*
 * Shows checking accounts in a bottom sheet and reports the one the user taps. newInstance must be
 * used to build it, because it sets the adapter and listener that onCreateView and the row clicks
 * read. A tap calls onAccountSelected and then dismisses the sheet. The header takes its colors
 * from ColorResources when the view is created.
 */
package com.banking.nydig.flow.checkingaccountselector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.banking.nydig.R
import com.banking.nydig.network.models.response.CheckingAccountsModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.theme.ColorResources

class CheckingAccountSelectorBottomSheetDialog : BottomSheetDialogFragment() {

    lateinit var recycler: RecyclerView
    /**
     * Both are lateinit, so reading adapter or listener before newInstance has set them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: CheckingAccountAdapter
    lateinit var listener: SelectionListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.checking_account_selector_bottom_sheet_dialog, container, false)

        // The !! makes a layout without this id fail here rather than later.
        recycler = rootView.findViewById<RecyclerView>(R.id.checking_accounts_recycler_view)!!
        recycler.adapter = adapter

        val dividerItemDecoration = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        recycler.addItemDecoration(dividerItemDecoration)

        val selectorBottomSheetDialogHeader = rootView.findViewById<TextView>(R.id.dialog_header)!!
        selectorBottomSheetDialogHeader.setBackgroundColor(ColorResources.getPrimaryColor())
        selectorBottomSheetDialogHeader.setTextColor(ColorResources.getPrimaryTextColor())

        return rootView
    }

    companion object {

        const val DEFAULT_POSITION = 0

        fun newInstance(
            accounts: List<CheckingAccountsModel>,
            selectedAccount: CheckingAccountsModel?,
            selectionListener: SelectionListener
        ): CheckingAccountSelectorBottomSheetDialog {
            val dialog = CheckingAccountSelectorBottomSheetDialog()
            // The lambda reads dialog.listener only when a row is tapped, so assigning listener
            // after the adapter, below, works.
            dialog.adapter = CheckingAccountAdapter(accounts, selectedAccount) { account ->
                dialog.listener.onAccountSelected(account)
                // Dismissed only after the listener returns, so the listener runs while the sheet
                // is still shown.
                dialog.dismiss()
            }
            dialog.listener = selectionListener
            return dialog
        }
    }

    interface SelectionListener {
        fun onAccountSelected(account: CheckingAccountsModel)
    }
}
