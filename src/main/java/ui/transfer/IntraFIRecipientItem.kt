/*
 * Adapts a nullable IntraFI recipient container to the TransferRecipient interface, reading id,
 * account type and name from it, with type 1, label "RECIPIENT" and no subtitle.
 */
package ui.transfer

import android.content.Context
import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientBaseDataContainer
import com.banking.bankinglibrary.utils.TransferUtils

class IntraFIRecipientItem(@JvmField val container: IntraFIRecipientBaseDataContainer?) :
    TransferRecipient {

    override fun getId(): String? {
        return container?.id
    }

    override fun getTarget(): Any? {
        return container;
    }

    override fun getType(): Int {
        return 1;
    }

    override fun getAccountType(): String? {
        return container?.accountType
    }

    override fun getName(): String? {
        return container?.intraFIRecipientName
    }

    override fun getSubtitle(): String? {
        return null;
    }

    override fun getTypeLabel(): String {
        return "RECIPIENT";
    }

    override var isSelected: Boolean = false
    override var isExpanded: Boolean = false

    /**
     * Items are equal when their container ids match, so two items with null containers or null
     * ids count as equal; selection and expansion flags play no part.
     */
    override fun equals(other: Any?): Boolean {

        if (this === other) return true;

        if (javaClass != other?.javaClass) return false;

        other as IntraFIRecipientItem;

        return container?.id == other.container?.id;

    }

    override fun hashCode(): Int {
        // Uses 0 for a null container or id, which keeps the hash consistent with equals.
        return container?.id?.hashCode() ?: 0
    }

    override fun createTransferInfo(context: Context): TransferUtils.TransferInfo? {
        // Returns a TransferInfo built from two nulls rather than null itself.
        return TransferUtils.TransferInfo(null, null);
    }

}
