package com.obvora.internal.features.newrelic.data.network

import retrofit2.Retrofit

/** The error-report service, reached through the Retrofit instance made for it. */
internal class PulsateNewRelicAPI(private val mRetrofit: Retrofit)
