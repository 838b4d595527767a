/*
 * Requests offers for one zone from a fixed provider string, capped by an optional limit, and
 * hands the result to a SegmintZoneListener.
 */
package com.banking.core.commands

import android.content.Context
import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.SegmintZoneResponseModel

class GetSegmintZoneCommand(
    context: Context,
    private val zoneId: String,
    private val limit: Int?,
    private val listener: SegmintZoneListener
) : DataSourceCommand<SegmintZoneResponseModel>(listener, context) {

    interface SegmintZoneListener : CommandCallback {
        fun onSegmintSuccess(segmintResponse: SegmintZoneResponseModel)
        fun onSegmintError(errorResponse: ErrorResponse)
    }

    override fun onExecute() {
        timber.log.Timber.d("Segmint Executing GetOffers request!")
        // limit may be null and is passed to the repository unchanged.
        repository.getZoneOffers("segmint", zoneId, limit).enqueue(this)
    }

    override fun onSuccess(data: SegmintZoneResponseModel?) {
        // The non-null cast throws on a null body, so onSegmintSuccess only receives a value.
        val dataModel = data as SegmintZoneResponseModel
        timber.log.Timber.d("Segmint Offers Response data received!")
        listener.onSegmintSuccess(dataModel)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        // This logs at error level but leaves out the error body, which is still forwarded to the
        // listener.
        timber.log.Timber.e("Segmint Error response received!")
        listener.onSegmintError(errorResponse)
    }

}
