package rows

import android.content.Context
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.utils.TransferUtils
import com.banking.bankinglibrary.utils.Utils
import ui.transfer.TransferRecipient

/**
 * An account row of the transfer sheets; [mode] is the sheet it was built for (100 from, 101 to).
 */
class TransferAccountItem(@JvmField val account: Account, @JvmField val mode: Int) : TransferRecipient {

    override var isSelected: Boolean = false
    override var isExpanded: Boolean = false

    override fun getId(): String? = account.acctIdentifier

    override fun getTarget(): Any = account

    override fun getType(): Int = 0

    override fun getAccountType(): String? = account.accountType

    override fun getName(): String? = TransferUtils.getAccountDisplayName(account)

    /** The account number as shown: its last four characters. */
    override fun getSubtitle(): String? = account.acctIdentifier?.let { if (it.length > 4) "\u2022\u2022" + it.takeLast(4) else it }

    override fun getTypeLabel(): String = "ACCOUNTS"

    override fun getAccountTypeName(): String? = account.accountType?.uppercase()

    /** The balance that a transfer draws on: the available one, else the current one. */
    override fun createTransferInfo(context: Context): TransferUtils.TransferInfo {
        val balance = if (!account.availableBalance.isNullOrEmpty()) account.availableBalance else account.currentBalance
        val amount = if (balance.isNullOrEmpty()) "" else Utils.formatAmount(balance)
        return TransferUtils.TransferInfo(amount, amount)
    }

    /** Rows of the same account in the same sheet are equal; selection plays no part. */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransferAccountItem) return false
        return mode == other.mode && account.acctIdentifier == other.account.acctIdentifier
    }

    override fun hashCode(): Int = 31 * mode + (account.acctIdentifier?.hashCode() ?: 0)
}
