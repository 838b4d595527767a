/*
 * Loads the user's recipient list, converts it with IntraFIRecipientsUtils and stores the
 * converted result in the AppSession singleton, then tells the transfer screen to rerun its check.
 * At runtime the listener must be a TransferAmountFragment.RecipientLoader, and its fragment
 * property receives both the success refresh and any error.
 */
package com.banking.core.commands

import android.content.Context
import com.banking.bankinglibrary.activities.fragment.TransferAmountFragment
import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientsUtils
import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.RecipientsResponseModel
import events.AppSession

/**
 * Command to get Recipients information
 *
 * @param context             [Context] instance
 * @param listener            [RecipientsListener] for handling the success and error callbacks
 */
class GetRecipientsCommand(
    context: Context,
    private val listener: RecipientsListener
) : DataSourceCommand<RecipientsResponseModel>(listener, context) {

    interface RecipientsListener : CommandCallbacks.CommandCallback

    override fun onExecute() {
        timber.log.Timber.d("IntraFI Executing get list of Recipients request.")
        repository.getRecipients().enqueue(this)
    }

    override fun onSuccess(data: RecipientsResponseModel?) {
        val dataModel = data as RecipientsResponseModel?
        timber.log.Timber.d("IntraFI Response data received!")
        (listener as TransferAmountFragment.RecipientLoader).run {
            // A null body is ignored: nothing is stored and onAppCheck is not called.
            if (dataModel != null) {
                val recipientsResponse = IntraFIRecipientsUtils
                    .createIntraFIRecipientsResponse(dataModel.recipientsList)
                // The store happens before onAppCheck(true), so the fragment's check can read the
                // new recipients from the session.
                AppSession.getInstance().store(recipientsResponse)
                fragment.onAppCheck(true)
            }
        }
    }

    /**
     * Errors go to the fragment's handler, and the recipients already stored in the session are
     * left as they were.
     */
    override fun onFailure(errorResponse: ErrorResponse) {
        timber.log.Timber.d("IntraFI Error response received! : $errorResponse")
        (listener as TransferAmountFragment.RecipientLoader).run {
            fragment.handleErrorResponse(errorResponse)
        }
    }
}
