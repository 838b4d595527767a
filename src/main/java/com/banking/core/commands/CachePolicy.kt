package com.banking.core.commands

/**
 * How long a command's answer is kept in CacheManager: ms milliseconds, or not at all.
 */
enum class CachePolicy(val ms: Long) {
    NO_CACHE(0L),
    FIVE_MINUTES(5 * 60 * 1000L)
}
