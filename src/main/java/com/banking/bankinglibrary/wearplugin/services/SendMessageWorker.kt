/*
 * Sends one message, with its path and bytes taken from the worker's input, to every currently
 * reachable node that advertises the ncr_banking_wear_capability capability, waiting on each send
 * in turn.
 */
package com.banking.bankinglibrary.wearplugin.services

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.Wearable
import logging.AppLogger

class SendMessageWorker(context: Context, workerParams: WorkerParameters):Worker(context,workerParams) {
    private val messageClient by lazy { Wearable.getMessageClient(context) }
    private val capabilityClient by lazy { Wearable.getCapabilityClient(context) }

    override fun doWork(): Result {
        try {
            // If no path was given, the template yields the text "null" as the path.
            val path = "${inputData.getString("message_path")}"
            // Input data holds byte arrays as boxed Byte values
            val data = (inputData.keyValueMap["message_data"] as? Array<Byte>)?.toByteArray()

            AppLogger.d("Message path : $path")
            val nodes = Tasks.await(capabilityClient.getCapability("ncr_banking_wear_capability", CapabilityClient.FILTER_REACHABLE)).nodes
            AppLogger.d("Number of Nodes/Watches connected: ${nodes.size}")
            // Sends are awaited one by one; the first failure throws out of the loop and skips the
            // remaining nodes.
            nodes.map { node ->
                Tasks.await(
                        messageClient.sendMessage(
                                node.id,
                                path,
                                data
                        )
                )
            }
        } catch (e: Exception) {
            AppLogger.d("Sending message to wear failed: $e")
        }

        // Success is returned even after a caught failure, so WorkManager does not retry this
        // work.
        return Result.success()
    }
}
