package com.banking.core.commands

import android.content.Context
import com.banking.core.models.response.ErrorResponse

/**
 * Command to delete scheduled transfers items
 *
 * @param context             [Context] instance
 * @param listener            [DeleteScheduledTransfersListener] for handling the success and error callbacks
 * @param subscriptionId      id of the scheduled transfer subscription to delete
 */
class DeleteScheduledTransfersCommand(
    context: Context,
    val subscriptionId: String,
    private val listener: DeleteScheduledTransfersListener
) : DataSourceCommand<Unit>(listener, context) {

    interface DeleteScheduledTransfersListener : CommandCallbacks.CommandCallback {
        fun onDeleteSuccess()
        fun onDeleteFailure(errorResponse: ErrorResponse)


    }

    override fun onExecute() {
        timber.log.Timber.d("Delete ScheduledTransfers Executing deleteScheduledTransfersInfo request! ")
        // The command is its own callback, so the result comes back through onSuccess or onFailure
        // below.
        repository.deleteSubscription(subscriptionId).enqueue(this)
    }

    override fun onSuccess(data: Unit?) {
        // A successful delete carries no payload, and the listener is only told that it succeeded.
        val dataModel = data as Unit
        timber.log.Timber.d("Delete ScheduledTransfers Response data received!")
        listener.onDeleteSuccess()
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        timber.log.Timber.d("Delete ScheduledTransfers Error response received! : $errorResponse")
        listener.onDeleteFailure(errorResponse)
    }
}
