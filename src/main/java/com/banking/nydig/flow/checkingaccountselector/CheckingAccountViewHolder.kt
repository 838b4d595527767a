/*
 * Holds one checking account row's name, number label and selected mark, looked up once when the
 * holder is built. Taps on the whole row go to the onClick it was given. bind fills the row from
 * an account the same way the adapter's onBindViewHolder does.
 */
package com.banking.nydig.flow.checkingaccountselector

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.banking.nydig.R
import app.accounts.adapters.DispatchClickListener
import app.banking.helpers.AccountLabelFormatter
import com.banking.nydig.network.models.response.CheckingAccountsModel

class CheckingAccountViewHolder(
    view: View,
    onClick: (position: Int) -> Unit
) : RecyclerView.ViewHolder(view) {

    /**
     * The !! makes a row layout lacking any of these ids fail when the holder is created.
     */
    val accountNameView: AppCompatTextView = itemView.findViewById(R.id.tv_checking_account_name)!!
    val accountNumberView: AppCompatTextView = itemView.findViewById(R.id.tv_checking_account_number)!!
    val selectedIndicator: AppCompatImageView = itemView.findViewById(R.id.img_is_selected)!!

    init {
        itemView.setOnClickListener(DispatchClickListener(2, onClick, this))
    }

    /** Shows the account's name and labelled number, and marks it when it is the selected one. */
    fun bind(checkingAccount: CheckingAccountsModel, isSelected: Boolean) {
        accountNameView.text = checkingAccount.accountName
        accountNumberView.text = AccountLabelFormatter.format(checkingAccount.accountName, checkingAccount.accountNumber)
        selectedIndicator.visibility = if (isSelected) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Matches RecyclerView's default view type of 0, which the adapter uses because it does
         * not override getItemViewType.
         */
        const val VIEW_TYPE_ITEM = 0
    }
}
