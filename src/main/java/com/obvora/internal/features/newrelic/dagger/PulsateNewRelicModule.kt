package com.obvora.internal.features.newrelic.dagger

import com.google.gson.Gson
import com.obvora.internal.data.room.PulsateAppDatabase
import com.obvora.internal.features.newrelic.data.PulsateNewRelicRepo
import com.obvora.internal.features.newrelic.data.network.PulsateNewRelicAPI
import com.obvora.internal.features.newrelic.data.room.PulsateNewRelicDao
import com.obvora.internal.features.newrelic.domain.use_case.PulsateNewRelicUseCases
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The error reports: their table, their repository and use cases, and the Retrofit they are sent with. */
@Module
internal class PulsateNewRelicModule {
    @Provides
    fun providePulsateNewRelicDao(appDatabase: PulsateAppDatabase): PulsateNewRelicDao = appDatabase.pulsateNewRelicDao()

    @Provides
    fun providePulsateNewRelicRepo(newRelicAPI: PulsateNewRelicAPI, newRelicDao: PulsateNewRelicDao): PulsateNewRelicRepo =
        PulsateNewRelicRepo(newRelicAPI, newRelicDao)

    @Provides
    fun providePulsateNewRelicUseCases(repo: PulsateNewRelicRepo): PulsateNewRelicUseCases = PulsateNewRelicUseCases(repo)

    /** The SDK's base Retrofit, on the base client and the SDK's Gson. */
    @Provides
    fun providePulsateNewRelicRetrofit(baseClient: OkHttpClient, retrofit: Retrofit, gson: Gson): Retrofit =
        retrofit.newBuilder()
            .client(baseClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
}
