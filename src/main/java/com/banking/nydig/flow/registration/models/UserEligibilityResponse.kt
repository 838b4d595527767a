package com.banking.nydig.flow.registration.models

/**
 * Whether the user may register for crypto trading; NotInitialized until the answer arrives.
 */
sealed class UserEligibilityResponse {
    object UserIsEligible : UserEligibilityResponse()
    object UserIsNotEligible : UserEligibilityResponse()
    object ServerError : UserEligibilityResponse()
    object NotInitialized : UserEligibilityResponse()
}
