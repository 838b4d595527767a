/*
 * Fetches session data with no request parameters and reports it to an OnDotListener, treating an
 * empty response as an error. The listener is typed nullable, but every callback dereferences it
 * with !!, so it must be non-null by the time a response or failure arrives.
 */
package com.banking.core.commands

import android.content.Context
import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.OndotSessionsResponse

/**
 * Command to get OnDot information
 *
 * @param context             [Context] instance
 * @param listener            [OnDotListener] for handling the success and error callbacks
 */
class GetOnDotInfoCommand(
    context: Context,
    private val listener: OnDotListener?
) : DataSourceCommand<OndotSessionsResponse>(listener, context) {

    interface OnDotListener : CommandCallback {
        fun onOnDotSuccess(onDotSessionsResponse: OndotSessionsResponse)
        fun onOnDotError(errorResponse: ErrorResponse)
    }

    override fun onExecute() {
        timber.log.Timber.d("Executing getOnDotInfo request! ")
        repository.getOndotSessions().enqueue(this)
    }

    override fun onSuccess(data: OndotSessionsResponse?) {
        val dataModel = data as OndotSessionsResponse?
        if (dataModel != null) {
            timber.log.Timber.d("Response data OnDot received!")
            listener!!.onOnDotSuccess(dataModel)
        }
        // A null body is reported through onOnDotError with a default ErrorResponse, so the
        // listener gets exactly one callback for each response.
        if (dataModel == null) {
            timber.log.Timber.d("Response data OnDot empty!")
            listener!!.onOnDotError(ErrorResponse())
        }
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        timber.log.Timber.d("Error response received! : $errorResponse")
        // Server errors are forwarded to the listener unchanged.
        listener!!.onOnDotError(errorResponse)
    }
}
