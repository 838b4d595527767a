package app.crypto.transactions

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import navigation.DefaultRouter

/**
 * Base of [CryptoTransactionsFragment]. The app has no generated dependency injection, so this
 * class fills the tab's injected router itself when the tab is attached, as the generated base
 * would, and keeps the tab's root view.
 */
abstract class BalanceClickListener : Fragment() {

    var rootView: View? = null

    override fun onAttach(context: Context) {
        (this as? CryptoTransactionsFragment)?.router = DefaultRouter()
        super.onAttach(context)
    }
}
