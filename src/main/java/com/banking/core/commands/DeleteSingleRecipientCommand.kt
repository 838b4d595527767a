package com.banking.core.commands

import android.content.Context
import com.banking.bankinglibrary.activities.fragment.TransferAmountFragment
import com.banking.bankinglibrary.utils.TransferUtils
import com.banking.core.models.response.DeleteSingleRecipientResponseModel
import com.banking.core.models.response.ErrorResponse

/**
 * Command to delete single recipient item
 *
 * @param context             [Context] instance
 * @param listener            [DeleteSingleRecipientListener] for handling the success and error callbacks
 * @param recipientInfo       recipient values sent with the delete request
 */
class DeleteSingleRecipientCommand(
    context: Context,
    val recipientInfo: MutableMap<String, String>,
    private val listener: DeleteSingleRecipientListener
) : DataSourceCommand<DeleteSingleRecipientResponseModel>(listener, context) {

    /**
     * This interface declares no callbacks. Results go to the listener cast to
     * TransferAmountFragment, so only that fragment can be passed.
     */
    interface DeleteSingleRecipientListener : CommandCallbacks.CommandCallback

    override fun onExecute() {
        timber.log.Timber.d("IntraFI Executing delete Single IntraFIRecipient request! ")
        // Each value goes through toString(), so a missing key is sent as the text "null" rather
        // than being left out.
        repository.deleteRecipient(
            recipientInfo["recipientId"].toString(),
            recipientInfo["recipientAccountNumber"].toString(),
            recipientInfo["recipientNickname"].toString(),
            recipientInfo["recipientLastname"].toString()
        ).enqueue(this)
    }

    override fun onSuccess(data: DeleteSingleRecipientResponseModel?) {
        val dataModel = data as DeleteSingleRecipientResponseModel
        timber.log.Timber.d("IntraFI Response data received!")
        (listener as TransferAmountFragment).run {
            // A recipient must be selected here, because !! throws when recipientTarget is null.
            recipientTarget!!.nickName
            // The selection and the shared transfer data are cleared before onAppCheck(true) is
            // called.
            recipientTarget = null
            TransferUtils.resetTransferData()
            onAppCheck(true)
        }
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        timber.log.Timber.d("IntraFI Error response received! : $errorResponse")
        (listener as TransferAmountFragment).run {
            // The selection is also cleared on failure, before the error goes to requestId.
            recipientTarget = null
            handleErrorResponse(errorResponse)

        }
    }
}
