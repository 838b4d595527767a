package com.banking.bankinglibrary.data

import com.banking.bankinglibrary.arch.Resource
import com.banking.bankinglibrary.utils.Utils

open class Repository {

    val tag: String = javaClass.simpleName

    /**
     * Runs block and wraps its result, so any Exception thrown inside becomes Resource.Error
     * instead of propagating.
     */
    suspend fun <T> loadApiResource(block: suspend () -> T): Resource<T> {
        return try {
            Resource.Success(block())
        } catch (e: Exception) {
            Utils.logError()
            Resource.Error(e)
        }
    }
}
