/*
 * Shows the mobile cash FAQ as a list of sections, with sticky headers and row dividers.
 * onCreateView builds the binding. onViewCreated fills faqItems from four string-array resources
 * when it is empty and attaches the adapter. onSaveInstanceState stores faqItems under the key
 * that onViewCreated reads back. The binding is cleared in onDestroy, so it is only usable between
 * view creation and destruction.
 */
package com.banking.bankinglibrary.activities.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.banking.helpers.ViewFinder
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.BaseControllerActivity
import com.banking.bankinglibrary.adapters.FAQView
import com.banking.bankinglibrary.adapters.FaqAdapter
import com.banking.bankinglibrary.components.StickyHeaderDecoration
import viewbinding.MobileCashFaqFragmentBinding

class MobileCashFAQFragment : BaseControllerActivity() {
    var binding: MobileCashFaqFragmentBinding? = null
    var faqItems: java.util.ArrayList<Any> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.mobile_cash_faq_fragment, container, false)
        val mobileCashFAQRecyclerView = R.id.mobileCashFAQRecyclerView
        // The lookup is nullable, so a layout without the recycler view fails at once, naming the
        // resource, rather than failing at a later null dereference.
        val recyclerView = ViewFinder.findChildViewById(mobileCashFAQRecyclerView, view) as RecyclerView?
        if (recyclerView == null) {
            val resourceName = view.resources.getResourceName(mobileCashFAQRecyclerView)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // This cast assumes the layout root is a CoordinatorLayout; any other root throws
        // ClassCastException.
        val rootView = view as CoordinatorLayout
        binding = MobileCashFaqFragmentBinding(rootView, recyclerView)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        val controller = requireIFSActivity()
        controller.toolbarController.setTitle(getString(R.string.mobile_cash_faq_title))
        controller.toolbarController.setBackEnabled(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            // The !! relies on the key being present, which onSaveInstanceState always writes.
            faqItems = savedInstanceState.getParcelableArrayList<Parcelable>("FAQ_LIST_BUNDLE")!! as ArrayList<Any>
            // FAQView parcels only a marker, so restored entries come back as plain FAQViews; those
            // are dropped and the list is built again from the resources below.
            faqItems = ArrayList(faqItems.filter { it is FAQView.Header || it is FAQView.Item })
        }
        // Sections are appended in this order, and each array adds its own header and items.
        if (faqItems.isEmpty()) {
            addFaqItems(
                    faqItems,
                    resources.getStringArray(R.array.mobile_cash_faq_access_codes_array)
            )
            addFaqItems(
                    faqItems,
                    resources.getStringArray(R.array.mobile_cash_faq_transactions_array)
            )
            addFaqItems(
                    faqItems,
                    resources.getStringArray(R.array.mobile_cash_faq_security_array)
            )
            addFaqItems(
                    faqItems,
                    resources.getStringArray(R.array.mobile_cash_faq_atm_array)
            )
        }
        // binding was set in onCreateView, which runs before this callback. The adapter gets only
        // the FAQView entries, and the sticky header decoration is given that same adapter
        // instance.
        binding!!.let {
            it.mobileCashFAQRecyclerView.layoutManager = LinearLayoutManager(activity)
            it.mobileCashFAQRecyclerView.adapter = FaqAdapter(faqItems.filterIsInstance<FAQView>())
            it.mobileCashFAQRecyclerView.addItemDecoration(StickyHeaderDecoration(it.mobileCashFAQRecyclerView, (it.mobileCashFAQRecyclerView.adapter as FaqAdapter)))
            val itemDecoration = DividerItemDecoration(it.mobileCashFAQRecyclerView.context, (it.mobileCashFAQRecyclerView.layoutManager as LinearLayoutManager).orientation)
            it.mobileCashFAQRecyclerView.addItemDecoration(itemDecoration)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The cast requires every entry in faqItems to be Parcelable.
        outState.putParcelableArrayList("FAQ_LIST_BUNDLE", faqItems as ArrayList<out Parcelable>)
    }

    companion object {
        /**
         * An entry containing both '|' and '?' becomes an Item, and a first entry lacking either
         * becomes a Header; any later entry lacking either is skipped. For example, ["Codes",
         * "What is a code?|A one-time number", "note"] yields Header("Codes") and Item("What is a
         * code?", "A one-time number"), and drops "note".
         */
        fun addFaqItems(faqItems: MutableList<Any>, array: Array<String>) {
            var id = 0
            for (item in array) {
                ++id
                // Only the first two parts are used, so "a?|b|c" gives title "a?" and description
                // "b".
                val isFaqContentfulProperly = item.contains('|') && item.contains('?')
                if (isFaqContentfulProperly) {
                    val subItems = item.split('|')
                    val title = subItems[0]
                    val description = subItems[1]
                    faqItems.add(FAQView.Item(title, description))
                } else if (id == 1) { // is header
                    faqItems.add(FAQView.Header(item))
                }
            }
        }
    }
}
