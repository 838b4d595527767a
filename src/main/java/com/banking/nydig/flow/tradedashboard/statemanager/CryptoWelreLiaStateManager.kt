/*
 * ViewModel that keeps the trade dashboard's loading flag (false at first) and its latest
 * historical value response (NotInitialized at first) as LiveData. The listener callbacks below
 * are the only code here that writes to them.
 */
package com.banking.nydig.flow.tradedashboard.statemanager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.banking.nydig.flow.tradedashboard.model.CryptoHistoricalValueResponse
import app.welrelia.data.CryptoHistoricalInteractor
import app.welrelia.WelreLiaStateListener

class CryptoWelreLiaStateManager : ViewModel(),
    WelreLiaStateListener {

    val currentLoadingState by lazy { MutableLiveData(false) }

    val currentCryptoHistoricalValueResponseObserver by lazy { MutableLiveData<CryptoHistoricalValueResponse>(CryptoHistoricalValueResponse.NotInitialized) }

    var dataSource: CryptoHistoricalInteractor? = null

    /**
     * postValue lets this run on a background thread. Observers get the value later on the main
     * thread, and if several posts come before that, only the last one is delivered.
     */
    override fun updateHistoricalValue(cryptoHistoricalValueResponse: CryptoHistoricalValueResponse) {
        currentCryptoHistoricalValueResponseObserver.postValue(cryptoHistoricalValueResponse)
    }

    override fun setLoading(loading: Boolean) {
        currentLoadingState.postValue(loading)
    }
}
