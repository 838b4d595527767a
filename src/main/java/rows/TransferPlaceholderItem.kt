/*
 * A transfer sheet row with no account behind it. Type 93 marks the loading row, and every getter
 * answers null or a constant, so the row holds no data.
 */
package rows

import android.content.Context
import com.banking.bankinglibrary.utils.TransferUtils
import ui.transfer.TransferRecipient

/**
 * The loading row (93) that stands in the recipient section while the recipients load.
 */
class TransferPlaceholderItem : TransferRecipient {

    /**
     * Writes are dropped, so the row never reads as selected or expanded.
     */
    override var isSelected: Boolean
        get() = false
        set(value) {}
    override var isExpanded: Boolean
        get() = false
        set(value) {}

    override fun getId(): String? = null

    override fun getTarget(): Any? = null

    override fun getType(): Int = 93

    override fun getAccountType(): String? = null

    override fun getName(): String? = null

    override fun getSubtitle(): String? = null

    /**
     * The row sits in the recipient section, the same section as message type 92.
     */
    override fun getTypeLabel(): String = "RECIPIENT"

    override fun createTransferInfo(context: Context): TransferUtils.TransferInfo? = null
}
