/*
 * Requests the configuration used before sign-in for a fixed bank id and forwards the result to a
 * PreLoginConfigListener through its success or error method.
 */
package com.banking.core.commands

import android.content.Context
import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.PreLoginConfig

/**
 * Command to get PreLoginConfig information
 *
 * @param context             [Context] instance
 * @param listener            [PreLoginConfigListener] for handling the success and error callbacks
 */
class GetPreLoginConfigCommand(
    context: Context,
    private val listener: PreLoginConfigListener
) : DataSourceCommand<PreLoginConfig>(listener, context) {
    /**
     * Every instance sends this same value, and nothing in the command changes it.
     */
    private val bankId: String = "00516"
    override fun onExecute() {
        repository.getPreLoginConfig(bankId).enqueue(this)
    }

    override fun onSuccess(data: PreLoginConfig?) {
        // onPreLoginSuccess accepts null, but the non-null cast throws first on a null body, so
        // the listener only ever receives a value.
        listener.onPreLoginSuccess(data as PreLoginConfig)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        listener.onPreLoginError(errorResponse)
    }

    interface PreLoginConfigListener : CommandCallback {
        fun onPreLoginSuccess(preLoginConfig: PreLoginConfig?)
        fun onPreLoginError(errorResponse: ErrorResponse)
    }
}
