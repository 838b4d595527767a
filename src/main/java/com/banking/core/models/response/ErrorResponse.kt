package com.banking.core.models.response

/**
 * The error a command reports: an HTTP status or one of the app's transport statuses, the
 * message, and the server's localized message when it sent one.
 */
data class ErrorResponse(
    var code: Int? = null,
    var message: String? = null,
    var localizedMessage: String? = null
)
