/*
 * Fetches one recipient by id, wraps it in EpoxyIntraFIRecipientResponse and stores the wrapper in
 * the AppSession singleton, then has the TransferAmountFragment rerun its check. Each callback
 * casts the listener to TransferAmountFragment, so any other implementation throws
 * ClassCastException.
 */
package com.banking.core.commands

import android.content.Context
import com.banking.bankinglibrary.activities.fragment.TransferAmountFragment
import com.banking.bankinglibrary.model.datacontainer.intraFI.EpoxyIntraFIRecipientResponse
import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.RecipientModel
import events.AppSession

/**
 * Command to get SingleRecipient information
 *
 * @param context             [Context] instance
 * @param listener            [SingleRecipientListener] for handling the success and error callbacks
 * @param recipientId         id of the recipient to fetch
 */
class GetSingleRecipientCommand(
    context: Context,
    private val recipientId: String,
    private val listener: SingleRecipientListener
) : DataSourceCommand<RecipientModel>(listener, context) {

    interface SingleRecipientListener : CommandCallbacks.CommandCallback

    override fun onExecute() {
        timber.log.Timber.d("IntraFI Executing getSingleRecipientInfo request! ")
        repository.getRecipient(recipientId).enqueue(this)
    }

    override fun onSuccess(data: RecipientModel?) {
        val dataModel = data as RecipientModel?
        timber.log.Timber.d("IntraFI Response data received!")
        (listener as TransferAmountFragment).run {
            // data and dataModel refer to the same response, so this test makes dataModel!! on the
            // next line hold. A null body skips both storing and the check.
            if (data != null) {
                val singleRecipientResponse = EpoxyIntraFIRecipientResponse(dataModel!!)
                // Storing before onAppCheck(true) lets the fragment's check find the fetched
                // recipient in the session.
                AppSession.getInstance().store(singleRecipientResponse)
                onAppCheck(true)
            }
        }
    }

    /**
     * On failure only the error handler runs, and unlike the delete command, recipientTarget is
     * not cleared.
     */
    override fun onFailure(errorResponse: ErrorResponse) {
        timber.log.Timber.d("IntraFI Error response received! : $errorResponse")
        (listener as TransferAmountFragment).run {
            handleErrorResponse(errorResponse)
        }
    }
}
