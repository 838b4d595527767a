package com.banking.core.models.response

/**
 * The Glia site that serves chat engagements, its API key, and the queue they join.
 */
data class Chat(
    var siteId: String = "",
    var siteApiKeyID: String = "",
    var siteApiKeySecret: String = "",
    var queueId: String? = null
)
