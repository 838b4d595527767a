package com.banking.nydig.network.models.response

/**
 * The user's crypto registration settings; null eligibility means the server gave no answer.
 */
data class UserRegConfigsModel(
    val isRegistrationEligible: Boolean? = null
)
