/*
 * Produces a Retrofit instance by giving a base OkHttpClient, an existing Retrofit and a Gson to
 * PulsateNewRelicModule.providePulsateNewRelicRetrofit. All three inputs come through Providers
 * resolved on each get(), and the module's result is null-checked before it is returned.
 */
package com.obvora.internal.features.newrelic.dagger;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.google.gson.Gson;


import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class PulsateNewRelicModule_ProvidePulsateNewRelicRetrofitFactory implements Provider {
    private final Provider<OkHttpClient> baseClientProvider;
    private final Provider<Gson> gsonProvider;
    private final PulsateNewRelicModule module;
    private final Provider<Retrofit> retrofitProvider;

    /**
     * The providers are passed as client, Retrofit, Gson, but the fields are declared in a
     * different order, so match them by name, not by position.
     */
    public PulsateNewRelicModule_ProvidePulsateNewRelicRetrofitFactory(PulsateNewRelicModule pulsateNewRelicModule, Provider<OkHttpClient> provider, Provider<Retrofit> provider2, Provider<Gson> provider3) {
        this.module = pulsateNewRelicModule;
        this.baseClientProvider = provider;
        this.retrofitProvider = provider2;
        this.gsonProvider = provider3;
    }

    public static PulsateNewRelicModule_ProvidePulsateNewRelicRetrofitFactory create(PulsateNewRelicModule pulsateNewRelicModule, Provider<OkHttpClient> provider, Provider<Retrofit> provider2, Provider<Gson> provider3) {
        return new PulsateNewRelicModule_ProvidePulsateNewRelicRetrofitFactory(pulsateNewRelicModule, provider, provider2, provider3);
    }

    public static Retrofit providePulsateNewRelicRetrofit(PulsateNewRelicModule pulsateNewRelicModule, OkHttpClient baseClient, Retrofit retrofit, Gson gson) {
        Retrofit providePulsateNewRelicRetrofit = pulsateNewRelicModule.providePulsateNewRelicRetrofit(baseClient, retrofit, gson);
        // Throws NullPointerException through Dagger's Preconditions if the module returns null.
        Preconditions.checkNotNullFromProvides(providePulsateNewRelicRetrofit);
        return providePulsateNewRelicRetrofit;
    }

    @Override
    public Retrofit get() {
        // Resolution order is client, then Retrofit, then Gson, with each provider queried anew on
        // every call.
        return providePulsateNewRelicRetrofit(this.module, this.baseClientProvider.get(), this.retrofitProvider.get(), this.gsonProvider.get());
    }
}
