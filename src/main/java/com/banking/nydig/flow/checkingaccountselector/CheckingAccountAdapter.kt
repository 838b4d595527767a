/*
 * Lists checking accounts in a RecyclerView. Each row shows the account's name and a label built
 * from its name and number, and the account equal to selectedAccount gets a check mark. A tap on a
 * row reports the account at that row's position through onItemClick.
 */
package com.banking.nydig.flow.checkingaccountselector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.banking.nydig.R
import com.banking.nydig.network.models.response.CheckingAccountsModel
import app.banking.helpers.AccountLabelFormatter

class CheckingAccountAdapter(
    val accounts: List<CheckingAccountsModel>,
    val selectedAccount: CheckingAccountsModel?,
    val onItemClick: (CheckingAccountsModel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_checking_account, parent, false)
        // The holder only knows positions, so this lambda turns a position back into an account
        // from the list.
        return CheckingAccountViewHolder(view) { position ->
            onItemClick(accounts[position])
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as CheckingAccountViewHolder
        val account = accounts[position]

        // Uses equals, so the match depends on CheckingAccountsModel's equality. A null
        // selectedAccount marks no row.
        val isSelected = account == selectedAccount

        viewHolder.accountNameView.text = account.accountName

        val formattedLabel = AccountLabelFormatter.format(account.accountName, account.accountNumber)
        viewHolder.accountNumberView.text = formattedLabel

        val visibility = if (isSelected) View.VISIBLE else View.GONE
        viewHolder.selectedIndicator.visibility = visibility
    }

    override fun getItemCount(): Int = accounts.size
}
