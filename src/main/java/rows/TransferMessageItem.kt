package rows

import android.content.Context
import com.banking.bankinglibrary.utils.TransferUtils
import ui.transfer.TransferRecipient

/**
 * A message row of the transfer sheets: 91 tells that no account is eligible, 92 that the
 * recipients could not be loaded.
 */
class TransferMessageItem(private val message: String?, private val type: Int) : TransferRecipient {

    override var isSelected: Boolean
        get() = false
        set(value) {}
    override var isExpanded: Boolean
        get() = false
        set(value) {}

    override fun getId(): String? = null

    override fun getTarget(): Any? = null

    override fun getType(): Int = type

    override fun getAccountType(): String? = null

    override fun getName(): String? = message

    override fun getSubtitle(): String? = null

    /** The recipients' error stands in the recipient section, the other message among accounts. */
    override fun getTypeLabel(): String = if (type == 92) "RECIPIENT" else "ACCOUNTS"

    override fun createTransferInfo(context: Context): TransferUtils.TransferInfo? = null
}
