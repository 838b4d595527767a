package com.banking.core.models.response

/**
 * The Glia site that serves voice engagements, its API key, and the queue they join.
 */
data class Voice(
    var siteId: String = "",
    var siteApiKeyID: String = "",
    var siteApiKeySecret: String = "",
    var queueId: String? = null
)
