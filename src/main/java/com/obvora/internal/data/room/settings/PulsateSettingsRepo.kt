package com.obvora.internal.data.room.settings

import com.obvora.internal.data.room.settings.models.PulsateBlacklistDBO

/** The SDK's stored settings, blacklist and feature flags. */
internal class PulsateSettingsRepo(private val mPulsateSettingsDao: PulsateSettingsDao) {

    companion object {
        /** Stores [blacklist] through [repo]'s DAO. */
        @JvmStatic
        fun storeBlacklist(repo: PulsateSettingsRepo, blacklist: PulsateBlacklistDBO) {
            repo.mPulsateSettingsDao.insertBlacklist(blacklist)
        }

        /**
         * Rx and LiveData callbacks that wrap a Kotlin function: each hands its value(s) to the
         * function unchanged and gives back what it returns.
         */
        @JvmStatic
        fun switchedConsumerFunctionBApplyTwo(function: (Any?) -> Any?, value: Any?): Any? = function(value)
    }
}
