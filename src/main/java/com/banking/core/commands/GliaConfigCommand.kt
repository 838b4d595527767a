/*
 * Wraps GetGliaConfigCommand behind a two-method Callback. The inner listener forwards the config
 * on success and the error response on failure, both unchanged. Nothing is fetched until execute
 * runs the wrapped command.
 */
package com.banking.core.commands

import android.content.Context
import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.GliaConfig

/**
 * Fetches the live chat and video configuration through [GetGliaConfigCommand] and reports it to a
 * [Callback].
 */
class GliaConfigCommand(context: Context, callback: Callback) {

    interface Callback {
        fun onSuccess(glia: GliaConfig?)
        fun onError(response: ErrorResponse)
    }

    /**
     * Built at construction, but it runs only when execute is called.
     */
    private val command = GetGliaConfigCommand(context, object : GetGliaConfigCommand.GliaConfigListener {
        override fun onGliaConfigSuccess(config: GliaConfig) = callback.onSuccess(config)
        override fun onGliaConfigError(errorResponse: ErrorResponse) = callback.onError(errorResponse)
    })

    fun execute() {
        command.execute()
    }
}
