/*
 * Lists the active tax ID accounts for remote deposit and opens the pre-launch screen for the one
 * the user taps. The account list and the currently selected account are read from the session
 * data store's TIN container each time the view is built. The layout's root is itself the
 * RecyclerView, so that one view serves as binding root, list and mParentView. A tap swaps
 * RdcPreLaunchFragment into rdc_alvetec_fragment_container and passes the chosen account's product
 * user GUID as an argument.
 */
package com.banking.bankinglibrary.activities.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.commit
import androidx.fragment.app.replace
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.adapters.TinChooserRecyclerViewAdapter
import com.banking.bankinglibrary.controller.BaseBankingFragment
import com.banking.bankinglibrary.utils.Utils
import databinding.RdcTinSelectionBinding
import events.AppSession
import listeners.ActionBarHost

class RDCTinSelectionFragment : BaseBankingFragment() {

  var binding: RdcTinSelectionBinding? = null

  companion object {
    const val requestCode: Int = 0
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

      (activity as ActionBarHost).setActionBarTitle(Utils.getStringResource(R.string.select_tax_id_title))
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val rootView: View = inflater.inflate(R.layout.fragment_rdc_alvetec_tin_selection, container, false)
      ?: throw NullPointerException("rootView")
    // The layout must have a RecyclerView as its root, or this cast throws ClassCastException.
    val rootRecyclerView = rootView as RecyclerView
    binding = RdcTinSelectionBinding(rootRecyclerView, rootRecyclerView)

    mParentView = rootRecyclerView

    val tinAccountsDataStore = AppSession.getDataStore().tinAccountsDataContainer
    val tinAccountsList = tinAccountsDataStore.activeTINAccountsForRDC
    val selectedTinAccount = tinAccountsDataStore.selectedTINAccount

    binding?.recyclerView?.let { recyclerView ->
      recyclerView.adapter = TinChooserRecyclerViewAdapter(
        tinAccountsList,
        selectedTinAccount
      ) {

        // The chosen GUID reaches RdcPreLaunchFragment under the PRODUCT_USERID_KEY argument.
        val productUserId = it.productUserGuid
        parentFragmentManager.commit {
          val bundle = Bundle().apply {
            putString("PRODUCT_USERID_KEY", productUserId)
          }
          // replace removes whatever fragment is in rdc_alvetec_fragment_container, and this
          // commit adds no back stack entry.
          replace<RdcPreLaunchFragment>(R.id.rdc_alvetec_fragment_container, args = bundle)
        }
      }
    }

      return mParentView
  }

}
