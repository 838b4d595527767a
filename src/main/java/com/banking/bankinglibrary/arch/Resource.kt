package com.banking.bankinglibrary.arch

/**
 * The state of a value that a screen loads: still loading, loaded with its data, or failed with
 * the exception that stopped it.
 */
sealed class Resource<out T> {

    object Loading : Resource<Nothing>()

    data class Success<out T>(val data: T) : Resource<T>()

    data class Error(val exception: Throwable) : Resource<Nothing>()
}
