/*
 * Shows a bottom sheet listing TIN accounts in a RecyclerView and reports the one picked. Create
 * it through newInstance, which sets both lateinit properties. onCreateView reads adapter, so a
 * fragment created any other way throws UninitializedPropertyAccessException there. The adapter's
 * callback calls listener.onTinSelected and then dismisses the sheet.
 */
package com.banking.bankinglibrary.activities.fragment.dialogFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.adapters.TinChooserRecyclerViewAdapter
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class TinChoiceBottomSheetDialogFragment : BottomSheetDialogFragment() {

    //region lateinit vars
    lateinit var adapter: TinChooserRecyclerViewAdapter
    lateinit var listener: TinChoiceListener
    //endregion

   override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

      val v = inflater.inflate(R.layout.tin_choice_bottom_sheet_dialog, container, false)

       val recycler = v.findViewById<RecyclerView>(R.id.tin_choice_recycler_view)!!
       recycler.adapter = adapter

      return v

    }

    companion object {
        /**
         * The click lambda reads it.listener only when a row is tapped, so assigning listener
         * after creating the adapter still works; currentTin may be null.
         */
        fun newInstance(tinAccounts: List<TINAccount>, currentTin: TINAccount?, clickListener: TinChoiceListener) = TinChoiceBottomSheetDialogFragment().also {
            it.adapter = TinChooserRecyclerViewAdapter(tinAccounts, currentTin) { tin ->
                it.listener.onTinSelected(tin)
                it.dismiss()
            }
            it.listener = clickListener
        }
    }

    /**
     * Implemented by the caller to receive the account chosen in the sheet.
     */
    interface TinChoiceListener {
        fun onTinSelected(tinAccount: TINAccount)
    }
}
