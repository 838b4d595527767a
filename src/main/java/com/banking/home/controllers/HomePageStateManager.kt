/*
 * A ViewModel that receives DynamicLinkEntry callbacks and republishes them as LiveData for error,
 * loading and header data, with each LiveData created on first access.
 */
package com.banking.home.controllers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.banking.core.models.response.ErrorResponse
import datasource.HomeDataSource
import homepage.HomePageData

class HomePageStateManager : ViewModel(),DynamicLinkEntry {
    internal val currentErrorModel: Lazy<MutableLiveData<ErrorResponse?>> = lazy { MutableLiveData<ErrorResponse?>() }
    /**
     * Starts false, and nothing here posts false again.
     */
    internal val currentLoadingState: Lazy<MutableLiveData<Boolean>> = lazy { MutableLiveData(false) }
    internal val currentHomepageHeaderModel: Lazy<MutableLiveData<HomePageData?>> = lazy { MutableLiveData<HomePageData?>(null) }
    /**
     * postValue may be called off the main thread. If several posts arrive before dispatch,
     * observers see only the last one.
     */
    override fun postError(errorResponse: ErrorResponse) {
        currentErrorModel.value.postValue(errorResponse)
    }

    override fun showLoading() {
        currentLoadingState.value.postValue(true)
    }


    override fun updateHeaderModel(model: HomePageData?) {
        currentHomepageHeaderModel.value.postValue(model)
    }
    var dataSource : HomeDataSource? = null
}
