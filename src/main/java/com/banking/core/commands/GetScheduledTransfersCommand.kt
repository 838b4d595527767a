/*
 * Loads subscriptions of type scheduled_transfers, converts them with
 * TransferUtils.toSubscriptions and stores the result in the AppSession singleton. It then asks a
 * ScheduledTransferFragment to rerun its check. The listener must be that fragment at runtime,
 * because both callbacks cast it.
 */
package com.banking.core.commands

import android.content.Context
import com.banking.bankinglibrary.activities.fragment.ScheduledTransferFragment
import com.banking.bankinglibrary.utils.TransferUtils
import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.SubscriptionsModel
import events.AppSession

/**
 * Command to get scheduled transfers information
 *
 * @param context             [Context] instance
 * @param listener            [ScheduledTransfersListener] for handling the success and error callbacks
 */
class GetScheduledTransfersCommand(
    context: Context,
    private val listener: ScheduledTransfersListener
) : DataSourceCommand<SubscriptionsModel>(listener, context) {

    interface ScheduledTransfersListener : CommandCallbacks.CommandCallback

    override fun onExecute() {
        timber.log.Timber.d("ScheduledTransfers Executing getScheduledTransfersInfo request! ")
        // The fixed type string limits this request to scheduled transfers.
        repository.getSubscriptions("scheduled_transfers").enqueue(this)
    }

    override fun onSuccess(data: SubscriptionsModel?) {
        val dataModel = data as SubscriptionsModel?
        timber.log.Timber.d("ScheduledTransfers Response data received!")
        (listener as ScheduledTransferFragment).run {
            // A null body does nothing. A body whose subscriptions list is null stores nothing but
            // still calls onAppCheck(true), so the fragment rechecks against whatever the session
            // already held.
            if (data != null) {
                dataModel!!.subscriptions?.let {
                    it.size
                    val subscriptions = TransferUtils.toSubscriptions(it)
                    // Storing happens before onAppCheck(true), so the fragment's check sees the
                    // converted subscriptions.
                    AppSession.getInstance().store(subscriptions)
                }
                onAppCheck(true)
            }
        }
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        timber.log.Timber.d("ScheduledTransfers Error response received! : $errorResponse")
        (listener as ScheduledTransferFragment).run {
            handleErrorResponse(errorResponse)
        }
    }

}
