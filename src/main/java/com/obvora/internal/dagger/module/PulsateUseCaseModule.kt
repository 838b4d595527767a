/*
 * Builds the settings and user use cases, each from the shared database and its matching
 * repository. Neither provider is scoped, so every injection gets a new use-case object over
 * whatever database instance the data module yields.
 */
package com.obvora.internal.dagger.module

import com.obvora.internal.data.room.PulsateAppDatabase
import com.obvora.internal.data.room.settings.PulsateSettingsRepo
import com.obvora.internal.data.room.user.PulsateUserRepo
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases
import com.obvora.internal.features.user.use_case.PulsateUserUseCases
import dagger.Module
import dagger.Provides

/** The SDK's use cases on its stored settings and user. */
@Module
internal class PulsateUseCaseModule {
    @Provides
    fun providePulsateSettingsUseCases(appDatabase: PulsateAppDatabase, repo: PulsateSettingsRepo): PulsateSettingsUseCases =
        PulsateSettingsUseCases(appDatabase, repo)

    @Provides
    fun providePulsateUserUseCases(appDatabase: PulsateAppDatabase, repo: PulsateUserRepo): PulsateUserUseCases =
        PulsateUserUseCases(appDatabase, repo)
}
