package app.welrelia

import com.banking.nydig.flow.tradedashboard.model.CryptoHistoricalValueResponse
import java.lang.ref.WeakReference

/**
 * The crypto dashboard's presenter: it hands
 * what the price history requests bring to the dashboard's state, held weakly in stateListener; once the state
 * is gone nothing is handed on. Made with the kind of screen it serves.
 */
class CryptoDashboardPresenter(val kind: Int) : WelreLiaStateListener {
    var stateListener: WeakReference<out WelreLiaStateListener> = WeakReference<WelreLiaStateListener>(null)

    override fun updateHistoricalValue(cryptoHistoricalValueResponse: CryptoHistoricalValueResponse) {
        stateListener.get()?.updateHistoricalValue(cryptoHistoricalValueResponse)
    }

    override fun setLoading(loading: Boolean) {
        stateListener.get()?.setLoading(loading)
    }
}
