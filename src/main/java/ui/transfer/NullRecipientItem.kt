/*
 * Implements TransferRecipient with no data: every getter returns null except the "RECIPIENT"
 * label and type 90, and writes to the selection flags are dropped.
 */
package ui.transfer

import android.content.Context
import com.banking.bankinglibrary.utils.TransferUtils

class NullRecipientItem : TransferRecipient {
    override fun getId(): String? = null
    override fun getTarget(): Any? = null
    override fun getAccountType(): String? = null
    override fun getName(): String? = null
    override fun getSubtitle(): String? = null
    override fun getTypeLabel(): String = "RECIPIENT"

    // Selection and expansion are fixed for this item
    override var isSelected: Boolean
        get() = false
        set(value) {}
    override var isExpanded: Boolean
        get() = false
        set(value) {}
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares only the class, so all instances are equal to one another and share the class
        // hash code below.
        return !(other == null || javaClass != other.javaClass)
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }

    override fun createTransferInfo(context: Context): TransferUtils.TransferInfo? {
        // Returns null, whereas IntraFIRecipientItem returns a TransferInfo built from nulls.
        return null
    }

    override fun getType(): Int = 90
}
