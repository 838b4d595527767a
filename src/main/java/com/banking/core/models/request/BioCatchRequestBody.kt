package com.banking.core.models.request

/**
 * The body of a BioCatch score request: the BioCatch session, the customer it belongs to, the
 * activity and context names, the app, whether biometric login is on and the SDK version.
 */
data class BioCatchRequestBody(
    val customerSessionId: String,
    val customerId: String,
    val activityType: String,
    val contextName: String,
    val appName: String?,
    val biometricEnabled: Boolean,
    val sdkVersion: String?
)
