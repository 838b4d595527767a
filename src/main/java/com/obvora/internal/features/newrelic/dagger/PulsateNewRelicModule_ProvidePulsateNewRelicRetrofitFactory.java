package com.obvora.internal.features.newrelic.dagger;

import androidx.core.view.x0_2;

import com.google.gson.Gson;

import mf.a_2;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * get() resolves the client, Retrofit and Gson providers on every call. The value returned is
 * whatever the module produces from them.
 */
public final class PulsateNewRelicModule_ProvidePulsateNewRelicRetrofitFactory implements a_2 {
    private final a_2<OkHttpClient> baseClientProvider;
    private final a_2<Gson> gsonProvider;
    private final PulsateNewRelicModule module;
    private final a_2<Retrofit> retrofitProvider;

    /**
     * Argument order is client, Retrofit, Gson, matching what the module receives. Fields are
     * assigned by that order, not their declaration order.
     */
    public PulsateNewRelicModule_ProvidePulsateNewRelicRetrofitFactory(PulsateNewRelicModule pulsateNewRelicModule, a_2<OkHttpClient> provider, a_2<Retrofit> provider2, a_2<Gson> provider3) {
        this.module = pulsateNewRelicModule;
        this.baseClientProvider = provider;
        this.retrofitProvider = provider2;
        this.gsonProvider = provider3;
    }

    public static PulsateNewRelicModule_ProvidePulsateNewRelicRetrofitFactory create(PulsateNewRelicModule pulsateNewRelicModule, a_2<OkHttpClient> provider, a_2<Retrofit> provider2, a_2<Gson> provider3) {
        return new PulsateNewRelicModule_ProvidePulsateNewRelicRetrofitFactory(pulsateNewRelicModule, provider, provider2, provider3);
    }

    public static Retrofit providePulsateNewRelicRetrofit(PulsateNewRelicModule pulsateNewRelicModule, OkHttpClient baseClient, Retrofit retrofit, Gson gson) {
        Retrofit providePulsateNewRelicRetrofit = pulsateNewRelicModule.providePulsateNewRelicRetrofit(baseClient, retrofit, gson);
        x0_2.m(providePulsateNewRelicRetrofit);
        return providePulsateNewRelicRetrofit;
    }

    @Override
    public Retrofit get() {
        return providePulsateNewRelicRetrofit(this.module, this.baseClientProvider.get(), this.retrofitProvider.get(), this.gsonProvider.get());
    }
}
