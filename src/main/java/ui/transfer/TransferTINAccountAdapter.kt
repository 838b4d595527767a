/*
 * Shows TIN accounts as groups in an account chooser, and each group's child rows are limited by
 * the filter to accounts that can be drawn on or paid. The constructor wraps each TINAccount in a
 * TINAccountGroup that carries the same filter, and the overrides below supply the group and
 * account holders and bind their rows. Tapping a TIN that has no accounts selects that TIN
 * directly through the select listener. Tapping an account row goes to an AccountClickListener
 * that holds this adapter and the account.
 */
package ui.transfer

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.accounts.adapters.AccountClickListener
import adapter.GroupedListAdapter
import group.ItemGroup
import app.banking.helpers.AccountViewUtils
import app.ui.holder.ClickableViewHolder
import holder.ItemViewHolder
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount
import java.util.Objects

/**
 * A null account list yields no groups, and every group built here shares accountFilter.
 */
class TransferTINAccountAdapter(
    tinAccounts: List<TINAccount>?,
    val accountFilter: Int,
    val selectListener: TINAccountSelectListener?,
    val callback: TINChooserListener?
) : GroupedListAdapter(tinAccounts?.map { TINAccountGroup(it, accountFilter) } ?: emptyList(), false) {

    /** The chooser's listener; its fragment is the transfer screen that opened the chooser. */
    val host: TINChooserListener
        get() = callback!!

    /** Which account a pick fills: 101 the account paid, 100 the account drawn on. */
    val requestCode: Int
        get() = accountFilter

    // Each view is null when the inflated layout lacks that id.
    class AccountViewHolder(view: View) : ItemViewHolder(view) {

        val nameView: TextView? = view.findViewById(R.id.acct_row_name_text_view)
        val acctNumberView: TextView? = view.findViewById(R.id.acct_row_acctno_text_view)
        val balanceView: TextView? = view.findViewById(R.id.acct_row_balance_text_view)
    }

    inner class TINViewHolder(view: View) : ClickableViewHolder(view) {

        /**
         * Attaches a 300 ms rotation from 180 to 360 degrees around the arrow's centre and hides
         * the select prompt; fillAfter keeps the arrow at the end angle.
         */
        override fun onBound() {
            val rotate = RotateAnimation(180F, 360F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            rotate.duration = 300L;
            rotate.fillAfter = true;
            arrowView?.let {
                it.animation = rotate;
            }
            selectPromptView?.let {
                it.visibility = View.GONE
            }
        }

        /**
         * Mirrors onBound: the rotation runs from 360 back to 180 and the prompt is shown again.
         */
        override fun onRecycled() {
            val rotate = RotateAnimation(360F, 180F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            rotate.duration = 300L;
            rotate.fillAfter = true;
            arrowView?.let {
                it.animation = rotate;
            }
            selectPromptView?.let {
                it.visibility = View.VISIBLE
            }
        }

        override fun onClick(view: View) {

            // Uses the holder's own selectListener set in bindGroupRow, not the adapter's. It
            // checks the TIN's full account list rather than the filtered one, so a TIN whose
            // accounts are all filtered out is not selected here.
            tinAccount?.let { tinAccount ->

                val accounts = tinAccount.accounts

                if (accounts.isNullOrEmpty()) {
                    selectListener?.onTINAccountSelected(tinAccount)
                }

            }

            // Runs for every tap, after any direct selection.
            super.onClick(view)
        }

        val nameView: TextView? = view.findViewById(R.id.tin_row_name_text_view)
        val selectPromptView: TextView? = view.findViewById(R.id.tin_row_select_prompt)
        val arrowView: ImageView? = view.findViewById(R.id.tin_row_arrow)
        /**
         * Set by bindGroupRow only for titled groups; the hidden branch leaves it as it was.
         */
        var tinAccount: TINAccount? = null
        var selectListener: TINAccountSelectListener? = null
    }

    override fun bindAccountRow(holder: ItemViewHolder, acctGroup: ItemGroup<*>?, position: Int) {
        val h: AccountViewHolder = holder as AccountViewHolder
        // position indexes the group's filtered items, which getItems recomputes on each call; a
        // null group makes the cast throw.
        val account: Account = acctGroup?.getItems()?.get(position) as Account
        h.nameView?.let {
            it.text = account.nickName
            it.contentDescription = account.nickName
        }
        h.acctNumberView?.let {
            // Joins member and account numbers with a colon: member "12" and account "3456" give
            // "12:3456". A null or blank member number shows the account number alone.
            it.text = when (account.displayPrimaryMemberNumber.isNullOrBlank()) {
                true -> account.displayAccNumber
                else -> account.displayPrimaryMemberNumber + ":" + account.displayAccNumber
            }
            it.contentDescription = it.text
        }
        h.balanceView?.let {
            it.text = AccountViewUtils.formatAccountBalance(account, accountFilter)
        }
        h.itemView.setOnClickListener(AccountClickListener(1, this, account))
    }

    override fun bindGroupRow(holder: ClickableViewHolder, position: Int, acctGroup: ItemGroup<*>?) {
        val h: TINViewHolder = holder as TINViewHolder
        // A null group, or one whose title is null or empty, is hidden and made unclickable. The
        // visible branch restores visibility and clickability because holders are reused.
        if (acctGroup != null && !TextUtils.isEmpty(acctGroup.getTitle())) {
            (acctGroup as TINAccountGroup)
            h.tinAccount = acctGroup.tinAccount
            h.itemView.visibility = View.VISIBLE
            h.itemView.isClickable = true
            h.selectListener = selectListener
            h.selectPromptView?.visibility = View.GONE
            h.nameView?.let {
                it.visibility = View.VISIBLE
                it.text = acctGroup.getTitle()
                it.contentDescription = acctGroup.getTitle()
            }
        } else {
            h.itemView.visibility = View.GONE
            h.itemView.isClickable = false
        }
    }

    override fun createAccountViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        return AccountViewHolder(
            LayoutInflater.from(parent?.context)
                .inflate(R.layout.transfer_acct_chooser_account_list_row, parent, false)
        )
    }

    override fun createTinViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        return TINViewHolder(
            LayoutInflater.from(parent?.context)
                .inflate(R.layout.transfer_acct_chooser_tin_list_row, parent, false)
        )
    }

    // One chooser group per TIN, titled with its location name.
    class TINAccountGroup(val tinAccount: TINAccount, val filter: Int) : ItemGroup<Account> {

        override fun getTitle(): String? {
            return tinAccount.locationName;
        }

        override fun getItems(): List<Account> {
            // Filter 100 keeps transfer-from accounts, 101 keeps transfer-to accounts, any other value keeps none
            return tinAccount.accounts?.filter {
                when (filter) {
                    100 -> it.isTransferFrom
                    101 -> it.isTransferTo
                    else -> false;
                }
            } ?: emptyList();
        }

        override fun getItemCount(): Int {
            return getItems().size;
        }

        override fun getIconUrl(): String? {
            return null;
        }

        /**
         * Groups match on both TIN and filter, so the same TIN under 100 and under 101 forms two
         * different groups; hashCode uses the same two fields.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as TINAccountGroup
            return tinAccount == other.tinAccount && filter == other.filter
        }

        override fun hashCode(): Int {
            return Objects.hash(tinAccount, filter)
        }

    }
}
