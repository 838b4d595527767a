package com.banking.bankinglibrary.arch

import androidx.lifecycle.Observer

/**
 * Hands each state of a loaded value to a [ResultCallback2]: loading starts the progress; a value
 * ends it and is delivered; a failure ends it, lets the screen restore its starting state
 * (onFailure) and then report the error (onError).
 */
class ResourceObserverWrapper<T>(private val callback: ResultCallback2<T>) : Observer<Resource<T>> {

    override fun onChanged(value: Resource<T>) {
        when (value) {
            is Resource.Loading -> callback.setLoading(true)
            is Resource.Success -> {
                callback.setLoading(false)
                callback.onSuccess(value.data)
            }
            is Resource.Error -> {
                callback.setLoading(false)
                callback.onFailure(value.exception)
                callback.onError(value.exception)
            }
        }
    }
}
