/*
 * Opens a menu group as a landing page. The MENU_GROUP extra picks the navigation group whose
 * label becomes the toolbar title, and the same id is handed to LandingPageFragment through its
 * arguments.
 */
package com.banking.bankinglibrary.activities

import android.os.Bundle
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.LandingPageFragment
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.JSON.navigation.item.Item
import com.banking.bankinglibrary.model.JSON.navigation.item.SectionItem
import com.banking.bankinglibrary.navigation.NavigationManager

class LandingPageActivity: IFSActivityController() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.isBottomNavigationMenuItem =
            intent.getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false)
        // Back is hidden when the screen is launched from the bottom navigation menu, and shown
        // when the extra is missing.
        actionBarHelper.setBackVisible(!this.isBottomNavigationMenuItem)

        setNavigationMode(0)
        setupLayout(R.layout.landing_page_activity_layout, R.id.landing_page_fragment)
        val fragment = LandingPageFragment()
        val groupId = intent.getStringExtra("MENU_GROUP")
        var item: Item? = null
        if (groupId != null) {
            item = NavigationManager.findGroupItem(groupId)
        }
        // The MENU_GROUP extra must name a group whose item is a SectionItem, because this cast
        // does not accept null.
        setToolbarTitle((item as SectionItem).fetchLabel())
        val args = Bundle()
        args.putString("MENU_GROUP", groupId)
        fragment.arguments = args

        addFragment(
            fragment, R.id.landing_page_fragment
        )
        supportFragmentManager.beginTransaction()
            .replace(R.id.landing_page_fragment, fragment).commit()
    }

}
