package ui.transfer

import android.content.Context
import com.banking.bankinglibrary.utils.TransferUtils

/**
 * One row of the transfer screen's account sheets: an account, a same-bank recipient, a section
 * header, a message, a placeholder or the add-recipient row. [getType] tells them apart (0 account,
 * 1 recipient, 90 add recipient, 91 and 92 messages, 93 loading, 94 section header).
 */
interface TransferRecipient {

    fun getId(): String?

    /** The object the row stands for: an Account, a recipient container, or null. */
    fun getTarget(): Any?

    fun getType(): Int

    fun getAccountType(): String?

    fun getName(): String?

    fun getSubtitle(): String?

    /** The section the row belongs to: "ACCOUNTS" or "RECIPIENT". */
    fun getTypeLabel(): String

    /** A selected recipient row shows its remove button. */
    var isSelected: Boolean

    /** An expanded row has been touched to be removed, and may then be picked for removal. */
    var isExpanded: Boolean

    fun createTransferInfo(context: Context): TransferUtils.TransferInfo?

    /** The checked row is the one the sheet keeps selected across recreation. */
    var isChecked: Boolean
        get() = isSelected
        set(value) {
            isSelected = value
        }

    fun setRemovable(removable: Boolean) {
        isExpanded = removable
    }

    fun setHighlighted(highlighted: Boolean) {
        isExpanded = highlighted
    }

    fun isSelectable(): Boolean = isExpanded

    fun getLabel(): String? = getName()

    fun getAccountTypeName(): String? = getAccountType()

    fun getAccountNumber(): String? = getSubtitle()

    fun getRowKey(): String = getTypeLabel()

    fun getAmountDisplay(context: Context): TransferUtils.AmountDisplay {
        val info = createTransferInfo(context)
        return TransferUtils.AmountDisplay(info?.amount ?: "", info?.description ?: "")
    }
}
