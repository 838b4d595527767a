/*
 * Turns the row's options button arrow back up when its popup menu closes, undoing the down arrow
 * set when OptionsMenuClickListener opened the menu.
 */
package com.banking.bankinglibrary.adapters

import android.view.View
import android.widget.Button
import android.widget.PopupMenu
import com.banking.bankinglibrary.R

class PopupDismissListener( val v: View,  val adapter: UserAccessListViewAdapter) : PopupMenu.OnDismissListener {

    override fun onDismiss(menu: PopupMenu) {
        val b = v as Button
        b.setCompoundDrawablesWithIntrinsicBounds(null, null, adapter.fragment.resources
                .getDrawable(R.drawable.arrow_up), null)
    }
}
