package com.banking.core.models.response

/**
 * The answer to a recipient's deletion: the id of the recipient that was removed.
 */
data class DeleteSingleRecipientResponseModel(
    var id: String? = null
)
