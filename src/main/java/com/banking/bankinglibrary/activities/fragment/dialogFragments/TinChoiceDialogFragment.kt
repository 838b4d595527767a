/*
 * Shows a bottom sheet listing the active TIN accounts for SRT from the current AppSession and
 * reports the one the user picks. onCreateView inflates the layout, stores recyclerView and picks
 * the header from transferMode. onViewCreated then runs setupTinList, so recyclerView is always
 * assigned before the adapter is attached. tinListener and acctListener are lateinit and must be
 * set before the view is created, or building the adapter or handling a tap throws. A pendingTin
 * set beforehand is marked as the selected row once the list is built, then cleared.
 */
package com.banking.bankinglibrary.activities.fragment.dialogFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ui.transfer.TINChooserListener
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import events.AppSession
import ui.transfer.TINAccountSelectListener
import ui.transfer.TransferTINAccountAdapter

/** Choose one of the TINAccounts from a list. */
class TinChoiceDialogFragment : BottomSheetDialogFragment() {
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: TransferTINAccountAdapter
    lateinit var tinListener : TINAccountSelectListener
    lateinit var acctListener : TINChooserListener
    /**
     * Account to mark as selected the next time setupTinList runs. It is set by the caller or by a
     * tap.
     */
    var pendingTin : TINAccount? = null
    // 100 shows the "from" title, any other value the "to" title
    var transferMode: Int = 100

    /**
     * Records the tap in pendingTin before forwarding it. If the view is created again, the same
     * row comes back selected.
     */
    private fun wrapTINSelected(tinAccount: TINAccount) {
        pendingTin = tinAccount
        tinListener.onTinSelected(tinAccount)
    }

    private fun setupTinList(){
        val tinList = AppSession.current().tinAccountManager.activeTINAccountsForSRT

        adapter = TransferTINAccountAdapter(
            tinList,
            transferMode,
            ::wrapTINSelected,
            acctListener
        )
        recyclerView.adapter = adapter

        // A row is selected only when its title equals the pending account's locationName exactly,
        // case included. Every other row is deselected. toggleSelection runs only when the current
        // state differs from the wanted one.
        pendingTin?.let {
            adapter.rows.items.forEach { row ->
                if (row.title.equals(it.locationName, false)) {
                    if (!adapter.isSelected(row)) {
                        adapter.toggleSelection(row)
                    }
                }else {
                    if (adapter.isSelected(row))
                        adapter.toggleSelection(row)
                }
            }
            // Cleared so the preselection is applied once, not on every later rebuild.
            pendingTin = null
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.tin_choice_bottom_sheet_dialog, container, false)
        recyclerView = v.findViewById<RecyclerView>(R.id.tin_choice_recycler_view)!!
        v.findViewById<TextView>(R.id.tin_choice_dialog_header)?.setText(if (transferMode == 100) R.string.transfer_sheet_title_from else R.string.transfer_sheet_title_to)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTinList()
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
