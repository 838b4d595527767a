/*
 * Holds a cached response with its policy and its expiry in epoch milliseconds.
 */
package com.banking.core.commands

data class CacheData(val expirationTimeStamp: Long, val policy: CachePolicy, val response: Any?, var cacheRefreshed: Boolean)
