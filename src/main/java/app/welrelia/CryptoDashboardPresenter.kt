package app.welrelia

import com.banking.nydig.flow.tradedashboard.model.CryptoHistoricalValueResponse
import java.lang.ref.WeakReference

/**
 * The crypto dashboard's presenter (an obfuscated project class, no AppCompat class): it hands
 * what the price history requests bring to the dashboard's state, held weakly in a; once the state
 * is gone nothing is handed on. Made with the kind of screen it serves.
 */
class CryptoDashboardPresenter(val kind: Int) : WelreLiaStateListener {
    var a: WeakReference<out WelreLiaStateListener> = WeakReference<WelreLiaStateListener>(null)

    override fun updateHistoricalValue(cryptoHistoricalValueResponse: CryptoHistoricalValueResponse) {
        a.get()?.updateHistoricalValue(cryptoHistoricalValueResponse)
    }

    override fun setLoading(loading: Boolean) {
        a.get()?.setLoading(loading)
    }
}
