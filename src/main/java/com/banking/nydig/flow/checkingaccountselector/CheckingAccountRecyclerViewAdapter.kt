/*
 * Shows checking accounts in a RecyclerView, marking the row equal to the current selection and
 * sending taps to a callback with the tapped account.
 */
package com.banking.nydig.flow.checkingaccountselector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.banking.nydig.R
import com.banking.nydig.network.models.response.CheckingAccountsModel

class CheckingAccountRecyclerViewAdapter(
	private val checkingAccounts: List<CheckingAccountsModel>,
	private val currentlySelectedAccount: CheckingAccountsModel?,
	private val onCheckingAccountClicked: (CheckingAccountsModel) -> Unit
) : RecyclerView.Adapter<CheckingAccountViewHolder>() {
	override fun getItemCount(): Int {
		return checkingAccounts.size
	}

	override fun onBindViewHolder(holder: CheckingAccountViewHolder, position: Int) {
		val checkingAccountsModel = checkingAccounts[position]

		// A row counts as selected when its model equals currentlySelectedAccount, so a null
		// selection marks no row.
		holder.bind(
			checkingAccount = checkingAccountsModel,
			isSelected = (checkingAccountsModel == currentlySelectedAccount)
		)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckingAccountViewHolder {
		val view: View =
			LayoutInflater.from(parent.context).inflate(R.layout.item_checking_account, parent, false)

		// The holder hands back a position, and the account is looked up from the list when the
		// tap happens, not when the row was bound.
		return CheckingAccountViewHolder(view) { position ->
			onCheckingAccountClicked(checkingAccounts[position])
		}
	}
}
