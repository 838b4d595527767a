/*
 * Lists TIN accounts by locationName and shows a blue checkmark at the end of the row for the one
 * equal to selectedAccount. The selection is fixed at construction; a tap only reports the account
 * through onTinClick and does not move the checkmark.
 */
package com.banking.bankinglibrary.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount

/** Basic list of one tap selectable TINAccount objects. */
class TinChooserRecyclerViewAdapter(
    private val tinAccounts: List<TINAccount>,
    private val selectedAccount: TINAccount?,
    private val onTinClick: ((TINAccount)->Unit)?)
    : RecyclerView.Adapter<TinAccountViewHolder>() {

    override fun getItemCount() = tinAccounts.size

    override fun onBindViewHolder(holder: TinAccountViewHolder, position: Int) {
        val curTinAcct = tinAccounts[position]
        // Uses TINAccount equality, so at most the rows equal to selectedAccount are marked. A
        // null selectedAccount marks none.
        val selected = curTinAcct == selectedAccount
        with(holder.accountNameView){
            text = curTinAcct.locationName
            // The relative variant puts the checkmark at the end side, so it follows right-to-left
            // layouts. 0 clears the drawable on recycled rows.
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                /*start*/0,
                /*top*/0,
                /*end*/if (selected) R.drawable.ic_blue_checkmark else 0,
                /*bottom*/0
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TinAccountViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.tin_account_list_row,
            parent,
            false
        )
        // The holder reports a position, which is turned back into an account here. A null
        // onTinClick makes taps do nothing.
        return TinAccountViewHolder(v) { position -> onTinClick?.invoke(tinAccounts[position]) }
    }

}
