/*
 * Fetches a configuration with no request parameters and passes the outcome to a
 * GliaConfigListener. onExecute enqueues the request with this command as the callback, and
 * onSuccess or onFailure forwards the result to the listener's matching method.
 */
package com.banking.core.commands

import android.content.Context
import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.GliaConfig

/**
 * Command to get GliaConfig information
 *
 * @param context             [Context] instance
 * @param listener            [GliaConfigListener] for handling the success and error callbacks
 */
class GetGliaConfigCommand(
    context: Context,
    private val listener: GliaConfigListener
) : DataSourceCommand<GliaConfig>(listener, context) {

    override fun onExecute() {
        repository.getGliaConfig().enqueue(this)
    }

    override fun onSuccess(data: GliaConfig?) {
        if (listener != null) {
            // The cast to non-null GliaConfig throws when the body is null, so onGliaConfigSuccess
            // never receives null.
            listener.onGliaConfigSuccess((data as GliaConfig))
        }
    }

    override fun onFailure(errorBody: ErrorResponse) {
        if (listener != null) {
            listener.onGliaConfigError(errorBody)
        }
    }

    interface GliaConfigListener : CommandCallback {
        fun onGliaConfigSuccess(config: GliaConfig)
        fun onGliaConfigError(errorResponse: ErrorResponse)
    }
}
