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
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.room.PulsateRoomManager
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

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

    /** The interceptor that sends each request to the messaging server the SDK's settings name. */
    @Provides
    fun providePulsateRequestInterceptor(pulsateRoomManager: PulsateRoomManager, pulsateUtils: PulsateUtils): PulsateRequestInterceptor =
        PulsateRequestInterceptor(PulsateProvider.getDI().application())

    /** The SDK's Retrofit on its own client, whose interceptor sends each call to the SDK's server. */
    @Provides
    fun provideBaseRetrofit(): Retrofit {
        val application = PulsateProvider.getDI().application()
        val client = provideBaseClient(providePulsateBaseInterceptors(application, PulsateRequestInterceptor(application)))
        return Retrofit.Builder()
            .baseUrl("https://app.service.example")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(PulsateUtils.gson))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
    }
}
