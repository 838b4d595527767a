package com.banking.core.models.response

/**
 * The answer to a BioCatch score request: the policy's decision for the session ("ALLOW" lets the
 * user go on).
 */
data class BioCatchResponseModel(
    var policyAction: String? = null
)
