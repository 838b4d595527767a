package com.banking.nydig.network.net

import network.ApiServiceFactory
import requestheader.RequestHeaderData

/**
 * Builds the crypto API on the banking session's server, each request carrying the session's
 * headers, as the banking API is built.
 */
class ObsarixServiceFactory(private val requestHeaderData: RequestHeaderData) {

    fun createAPI(): ObsarixAPI = ApiServiceFactory(requestHeaderData).create(ObsarixAPI::class.java)
}
