/*
 * Builds a landing page menu from the section named by the MENU_GROUP argument. onCreateView
 * inflates the layout and stores it in mParentView. onActivityCreated then looks up the
 * SectionItem through NavigationManager, shows or hides its description, and lists its child items
 * in a vertical RecyclerView. The lifecycle runs onCreateView first, so mParentView is set before
 * onActivityCreated reads it.
 */
package com.banking.bankinglibrary.activities.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.adapters.LandingPageAdapter
import com.banking.bankinglibrary.controller.BaseBankingFragment
import com.banking.bankinglibrary.model.JSON.navigation.item.SectionItem
import com.banking.bankinglibrary.navigation.NavigationManager

/**
 * This fragment uses the prescribed adapter to properly populate the landing page menu
 */
class LandingPageFragment : BaseBankingFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The arguments bundle must exist, because requireArguments throws otherwise.
        val parent = requireArguments().getString("MENU_GROUP")
        val previous = if (parent != null) {
            NavigationManager.getItem(parent)
        } else {
            null
        }

        // The argument must name a SectionItem. A missing argument or unknown name leaves previous
        // null, and casting null to the non-null SectionItem throws.
        val menu = previous as SectionItem

        val description = mParentView.findViewById<TextView>(R.id.landing_page_description)
        val copy = menu.description?.string

        // A null or empty description hides the text view entirely instead of showing blank space.
        // The safe calls skip this when the layout has no such view.
        if (copy == null || copy.isEmpty()) {
            description?.visibility = View.GONE
        } else {
            description?.text = copy
        }

        //Setup the RecyclerView
        val view = mParentView.findViewById<View>(R.id.landing_page_recycler_view)
        val recyclerView = view as RecyclerView

        recyclerView.layoutManager = LinearLayoutManager(activity)

        //Pass those items to the adapter
        val validMenuItems = NavigationManager.getItems(menu.itemIds)
        // Only the items NavigationManager returns for menu.itemIds are shown, in the order it
        // returns them.
        recyclerView.adapter = LandingPageAdapter(validMenuItems)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root is stored in mParentView so that onActivityCreated can find its child views.
        mParentView = inflater.inflate(R.layout.landing_page_fragment, container, false)
        return mParentView
    }
}
