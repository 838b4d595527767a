/*
 * Holds one account-name row and hands its clicks to SwitchClickListener with kind 1, the callback
 * and this holder.
 */
package com.banking.bankinglibrary.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.R

class TinAccountViewHolder(view: View, onClick: (Int) -> Unit) : RecyclerView.ViewHolder(view) {

    /**
     * The !! throws if the layout lacks tin_account_name.
     */
    val accountNameView: TextView = view.findViewById(R.id.tin_account_name)!!
    init {
      accountNameView.setOnClickListener(SwitchClickListener(1, onClick, this))
    }
    companion object {
        const val defaultValue = 0
    }
}
