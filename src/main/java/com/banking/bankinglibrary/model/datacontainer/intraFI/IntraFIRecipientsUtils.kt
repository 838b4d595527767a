package com.banking.bankinglibrary.model.datacontainer.intraFI

import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.JSON.userConfiguration.TransferConfiguration
import com.banking.bankinglibrary.utils.Utils
import com.banking.core.models.response.RecipientModel
import app.banking.helpers.ConfigStore
import app.banking.helpers.ViewFinder
import events.AppSession
import ui.transfer.IntraFIRecipientItem
import ui.transfer.NullRecipientItem

/**
 * The same-bank recipients of the user as the app session keeps them, in the core API's form or
 * the older API's, and the recipient just added.
 */
object IntraFIRecipientsUtils {

    fun isIntraFITransferEnabled(): Boolean =
        ConfigStore.getPrefOrDefault(R.bool.default_intra_fi_transfer_enabled, "transferIntraFIEnabled").toBoolean()

    fun getIntraFIAddRecipientURL(): String? =
        ViewFinder.getConfig(TransferConfiguration::class.java).intraFIAddRecipientUrl

    /** The kept recipients; an empty list, not kept, when none are. */
    fun getIntraFIRecipientsList(): MutableList<IntraFIRecipientBaseDataContainer> {
        val session = AppSession.getInstance()
        if (Utils.isEpoxyEnabled()) {
            val response = session.getData(EpoxyIntraFIRecipientsResponse::class.java.name) as EpoxyIntraFIRecipientsResponse?
            if (response != null) return response.recipients
        } else {
            val container = session.getData(IntraFIRecipientsDataContainer::class.java.name) as IntraFIRecipientsDataContainer?
            if (container != null) return container.recipients
        }
        return ArrayList()
    }

    fun findRecipient(id: String?): IntraFIRecipientBaseDataContainer? =
        getIntraFIRecipientsList().firstOrNull { it.id != null && it.id == id }

    /** Removes the recipient from the kept list; false when it wasn't there. */
    fun removeRecipient(recipient: IntraFIRecipientBaseDataContainer?): Boolean =
        recipient != null && getIntraFIRecipientsList().remove(recipient)

    /** Adds the recipient to the kept list; false when one with its id is there already. */
    fun addRecipient(recipient: IntraFIRecipientBaseDataContainer): Boolean {
        if (findRecipient(recipient.id) != null) return false
        return getIntraFIRecipientsList().add(recipient)
    }

    /** The recipient fetched last, after the user added one. */
    fun getNewIntraFIRecipient(): Any? =
        AppSession.getInstance().getData(EpoxyIntraFIRecipientResponse::class.java.name)

    /** Adds a row for each kept recipient to the rows of a transfer sheet, then the add-recipient row. */
    fun addRecipientsToTransferList(rows: MutableList<Any?>) {
        for (recipient in getIntraFIRecipientsList()) {
            rows.add(IntraFIRecipientItem(recipient))
        }
        rows.add(NullRecipientItem())
    }

    fun createIntraFIRecipientsResponse(models: List<RecipientModel>?): EpoxyIntraFIRecipientsResponse {
        val response = EpoxyIntraFIRecipientsResponse()
        models?.forEach { response.recipients.add(EpoxyIntraFIRecipientResponse(it)) }
        return response
    }
}
