/*
 * Shows a list of accounts in a RecyclerView with one inflated row per account, and reports the
 * tapped account through onAccountSelected. Binding wraps each account in an AccountViewModel for
 * the row's title view. It then attaches a CardActionClickListener with ACCOUNT_SELECT, which
 * calls back into this adapter's onAccountSelected with that row's account.
 */
package com.banking.bankinglibrary.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.datacontainer.common.Account
import viewmodel.AccountViewModel

class AccountSelectAdapter(val accounts: List<Account>,
                           val onAccountSelected: (Account) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder below returns an AccountViewHolder for every
        // view type.
        val holder = viewHolder as AccountViewHolder
        val account = accounts[position]
        holder.titleView.setAccountViewModel(AccountViewModel(account))
        holder.itemView.setOnClickListener(CardActionClickListener(CardActionClickListener.ACCOUNT_SELECT, this, account))
    }

    override fun getItemCount(): Int {
        return accounts.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val layout = R.layout.mobile_cash_select_account_item_view
        val itemView = LayoutInflater.from(context).inflate(layout, parent, false)
        return AccountViewHolder(itemView)
    }


}
