package app.throwables

import java.util.Date

/**
 * A recorded error as the error screen shows it: when it happened, its label, title, message and
 * the full details (the stack trace).
 */
data class ThrowableDetails(
    val date: Date,
    val label: String?,
    val title: String?,
    val message: String?,
    val details: String?
)
