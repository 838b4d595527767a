/*
 * Adapts two lambdas to GetOnDotInfoCommand's listener interface, so each caller writes its
 * success and error handling inline; each callback is forwarded unchanged to its lambda.
 */
package com.banking.landaro

import com.banking.core.commands.GetOnDotInfoCommand
import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.OndotSessionsResponse

class SessionResponseHandler(
    private val onSuccess: (OndotSessionsResponse) -> Unit,
    private val onError: (ErrorResponse) -> Unit
) : GetOnDotInfoCommand.OnDotListener {

    override fun onOnDotSuccess(response: OndotSessionsResponse) {
        onSuccess(response)
    }

    override fun onOnDotError(response: ErrorResponse) {
        onError(response)
    }
}
