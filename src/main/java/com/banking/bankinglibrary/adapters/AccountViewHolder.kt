/*
 * Looks up a select-account row's AccountTitleView once, when the holder is built, so each bind
 * reuses it; the non-null cast throws if the row lacks that id or the view has another type.
 */
package com.banking.bankinglibrary.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.components.AccountTitleView

class AccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleView: AccountTitleView

    init {
        // Get views
        titleView = itemView.findViewById<View>(R.id.mobileCashSelectAccountItemTxtTitle) as AccountTitleView
    }
}
