package app.viewbinding

import androidx.constraintlayout.widget.ConstraintLayout
import com.banking.nydig.flow.tradedashboard.view.CryptoWelreLiaView

/** The views of the crypto dashboard tab (fragment_trade_dashboard): the dashboard view. */
class WelreLiaLayout(val root: ConstraintLayout, val view: CryptoWelreLiaView)
