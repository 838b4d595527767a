package com.banking.nydig.flow.checkingaccountselector

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.banking.nydig.R
import app.accounts.adapters.DispatchClickListener

class CheckingAccountViewHolder(
    view: View,
    onClick: (position: Int) -> Unit
) : RecyclerView.ViewHolder(view) {

    val accountNameView: AppCompatTextView = itemView.findViewById(R.id.tv_checking_account_name)
    val accountNumberView: AppCompatTextView = itemView.findViewById(R.id.tv_checking_account_number)
    val selectedIndicator: AppCompatImageView = itemView.findViewById(R.id.img_is_selected)

    init {
        // Attached once per holder at creation, so rebinding a recycled holder never adds another
        // listener.
        itemView.setOnClickListener(DispatchClickListener(2, onClick, this))
    }

    companion object {
        /**
         * Matches the default view type 0, since the adapter does not override getItemViewType.
         */
        const val VIEW_TYPE_ITEM = 0
    }
}
