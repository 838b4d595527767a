package com.obvora.internal.dagger.module

import android.app.Application
import com.google.gson.Gson
import com.obvora.internal.data.network.PulsateRequestInterceptor
import com.obvora.internal.features.debug.network.PulsateDebugHttpLogger
import com.obvora.internal.util.PulsateUtils
import dagger.Module
import dagger.Provides
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/** The network pieces shared by the SDK's requests: its Gson, its interceptors and its client. */
@Module
internal class PulsateBaseNetworkModule {
    @Provides
    fun provideGson(): Gson = PulsateUtils.gson

    /** The debug logger, then the interceptor that sends each request to the SDK's server. */
    @Provides
    fun providePulsateBaseInterceptors(application: Application, pulsateRequestInterceptor: PulsateRequestInterceptor): List<Interceptor> =
        listOf(PulsateDebugHttpLogger(), pulsateRequestInterceptor)

    @Provides
    fun provideBaseClient(interceptors: List<Interceptor>): OkHttpClient =
        OkHttpClient.Builder().apply { interceptors.forEach { addInterceptor(it) } }.build()
}
