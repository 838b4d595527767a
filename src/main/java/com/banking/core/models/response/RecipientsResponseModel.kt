package com.banking.core.models.response

import com.google.gson.annotations.SerializedName

/**
 * The user's same-bank transfer recipients.
 */
data class RecipientsResponseModel(
    @SerializedName("recipients")
    var recipientsList: List<RecipientModel>? = null
)
