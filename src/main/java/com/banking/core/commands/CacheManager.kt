package com.banking.core.commands

import java.util.concurrent.ConcurrentHashMap

/**
 * The answers of the network commands kept for their cache policy's lifetime, keyed by the
 * command's class name. Emptied when the session ends.
 */
object CacheManager {

    @JvmField
    val cache = ConcurrentHashMap<String, CacheData>()

    @JvmStatic
    fun clear() {
        cache.clear()
    }

    @JvmStatic
    fun clearAll() {
        clear()
    }
}
