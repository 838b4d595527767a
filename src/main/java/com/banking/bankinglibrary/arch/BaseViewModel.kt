package com.banking.bankinglibrary.arch

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base of the view models that load values for a screen: each load is shown as Loading, then as
 * the loaded value or the exception that stopped it.
 */
open class BaseViewModel : ViewModel() {

    /**
     * Runs [block] off the main thread and publishes its outcome in [target]; the load is
     * cancelled with the view model.
     */
    protected fun <T> loadResource(target: MutableLiveData<Resource<T>>, block: suspend () -> T): Job {
        target.value = Resource.Loading
        return viewModelScope.launch {
            target.value = try {
                Resource.Success(withContext(Dispatchers.IO) { block() })
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Resource.Error(e)
            }
        }
    }
}
