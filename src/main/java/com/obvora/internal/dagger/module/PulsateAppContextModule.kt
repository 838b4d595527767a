package com.obvora.internal.dagger.module

import android.app.Application
import dagger.Module
import dagger.Provides

/** Provides the host app's Application to the SDK's graph. */
@Module
internal class PulsateAppContextModule(private val mApplication: Application) {
    @Provides
    fun application(): Application = mApplication
}
