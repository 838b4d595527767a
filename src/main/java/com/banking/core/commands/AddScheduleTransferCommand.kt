package com.banking.core.commands

import android.content.Context
import com.banking.bankinglibrary.activities.fragment.SRTEditSubscriptionFragment
import com.banking.bankinglibrary.utils.TransferUtils
import com.banking.core.models.request.ScheduleTransferRequestBody
import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.SubscriptionModel
import events.AppSession

/**
 * Command that creates a scheduled transfer with the core API.
 *
 * @param context             [Context] instance
 * @param body                the scheduled transfer
 * @param listener            the scheduled transfer screen, which hears the outcome
 */
open class AddScheduleTransferCommand(
    context: Context,
    protected val body: ScheduleTransferRequestBody,
    private val listener: CommandCallbacks.CommandCallback
) : DataSourceCommand<SubscriptionModel>(listener, context) {

    override fun onExecute() {
        timber.log.Timber.d("ScheduledTransfers Executing addScheduledTransfer request")
        repository.addScheduledTransfer(body).enqueue(this)
    }

    override fun onSuccess(data: SubscriptionModel?) {
        (listener as SRTEditSubscriptionFragment).run {
            // The saved transfer is kept as the subscription the screen reads in onLoadComplete.
            if (data != null) {
                AppSession.getInstance().putData(TransferUtils.toSubscriptions(listOf(data)).subscriptions[0])
            }
            onAppCheck(true)
        }
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        timber.log.Timber.d("ScheduledTransfers Error response received! : $errorResponse")
        (listener as SRTEditSubscriptionFragment).handleErrorResponse(errorResponse)
    }
}
