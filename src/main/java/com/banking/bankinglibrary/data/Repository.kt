package com.banking.bankinglibrary.data

import com.banking.bankinglibrary.arch.Resource
import com.banking.bankinglibrary.utils.Utils
import kotlin.coroutines.cancellation.CancellationException

open class Repository {

    val tag: String = javaClass.simpleName

    /**
     * Runs block and wraps its result, so any Exception thrown inside, other than cancellation,
     * becomes Resource.Error instead of propagating.
     */
    suspend fun <T> loadApiResource(block: suspend () -> T): Resource<T> {
        return try {
            Resource.Success(block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Utils.logError()
            Resource.Error(e)
        }
    }
}
