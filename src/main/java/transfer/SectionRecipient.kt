package transfer

import android.content.Context
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.utils.TransferUtils
import com.banking.bankinglibrary.utils.Utils
import ui.transfer.TransferRecipient

/**
 * A section header row (94) of the transfer sheets; [section] is "ACCOUNTS" or "RECIPIENT".
 */
class SectionRecipient(private val section: String) : TransferRecipient {

    override var isSelected: Boolean
        get() = false
        set(value) {}
    override var isExpanded: Boolean
        get() = false
        set(value) {}

    override fun getId(): String? = null

    override fun getTarget(): Any? = null

    override fun getType(): Int = 94

    override fun getAccountType(): String? = null

    /** The header text shown for the section. */
    override fun getName(): String? = Utils.getString(
        if (section == "RECIPIENT") R.string.transfer_section_recipients else R.string.transfer_section_accounts
    )

    override fun getSubtitle(): String? = null

    /** Headers belong to no section, so inserting headers again never counts them. */
    override fun getTypeLabel(): String = "SECTION"

    override fun createTransferInfo(context: Context): TransferUtils.TransferInfo? = null
}
