package com.banking.core.models.response

/**
 * The configuration shown before sign-in: the institution it belongs to.
 */
data class PreLoginConfig(
    var fi: String? = null
)
