package com.banking.nydig.network.net

import okhttp3.OkHttpClient
import requestheader.RequestHeaderData
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the crypto API on the banking session's server, each request carrying the session's
 * headers.
 */
class ObsarixServiceFactory(private val requestHeaderData: RequestHeaderData) {

    fun createAPI(): ObsarixAPI {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                requestHeaderData.headers.forEach { (name, value) -> request.header(name, value) }
                chain.proceed(request.build())
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(requestHeaderData.baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ObsarixAPI::class.java)
    }
}
