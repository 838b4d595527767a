package app.viewbinding

import androidx.constraintlayout.widget.ConstraintLayout
import com.banking.nydig.flow.balance.view.CryptoBalanceView

/**
 * The views of the crypto balance fragment (fragment_crypto_balance): the balance card, which also
 * shows the loading.
 */
class CryptoBalanceBinding(val root: ConstraintLayout, val balanceView: CryptoBalanceView) {
    val loadingView: CryptoBalanceView get() = balanceView
}
