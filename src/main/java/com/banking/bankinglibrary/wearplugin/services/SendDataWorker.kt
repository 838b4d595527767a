package com.banking.bankinglibrary.wearplugin.services

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.banking.bankinglibrary.activities.fragment.ApigeeConnectionFactory
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable

class SendDataWorker(context: Context,workerParams: WorkerParameters):Worker(context,workerParams) {
    private val dataClient by lazy { Wearable.getDataClient(context) }

    @SuppressLint("VisibleForTests")
    override fun doWork(): Result {
        // "message_path" must be present; without it this throws and the work fails.
        val path = inputData.getString("message_path")!!
        val req = PutDataMapRequest.create(path)
        req.dataMap.putAll(ApigeeConnectionFactory.apiDataMap.getDataMap(path) ?: DataMap())
        val request = req.asPutDataRequest()
        // Blocks until the data item is stored. If the put fails, the exception skips the removal
        // below, so the shared map keeps this path's entries.
        Tasks.await(dataClient.putDataItem(request))
        ApigeeConnectionFactory.apiDataMap.remove(path)

        return Result.success()
    }
}
