package com.obvora.internal.data.room.settings

/** The SDK's stored settings, blacklist and feature flags. */
internal class PulsateSettingsRepo(private val mPulsateSettingsDao: PulsateSettingsDao) {

    companion object {
        /**
         * Rx and LiveData callbacks that wrap a Kotlin function: each hands its value(s) to the
         * function unchanged and gives back what it returns.
         */
        @JvmStatic
        fun switchedConsumerFunctionBApplyTwo(function: (Any?) -> Any?, value: Any?): Any? = function(value)
    }
}
