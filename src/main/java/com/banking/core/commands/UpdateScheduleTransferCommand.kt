package com.banking.core.commands

import android.content.Context
import com.banking.core.models.request.ScheduleTransferRequestBody

/**
 * Command that changes a scheduled transfer with the core API; the screen hears the outcome as
 * when one is created.
 *
 * @param context             [Context] instance
 * @param body                the scheduled transfer
 * @param listener            the scheduled transfer screen, which hears the outcome
 */
class UpdateScheduleTransferCommand(
    context: Context,
    body: ScheduleTransferRequestBody,
    listener: CommandCallbacks.CommandCallback
) : AddScheduleTransferCommand(context, body, listener) {

    override fun onExecute() {
        timber.log.Timber.d("ScheduledTransfers Executing updateScheduledTransfer request")
        repository.updateScheduledTransfer(body.id ?: "", body).enqueue(this)
    }
}
