package app.viewbinding

import androidx.constraintlayout.widget.ConstraintLayout
import com.banking.nydig.flow.registration.view.CryptoRegistrationView

/**
 * The views of the crypto enrolment screen (activity_crypto_registration): the enrolment view,
 * the loading placeholder and the toolbar.
 */
class ActivityBinding(
    val root: ConstraintLayout,
    val registrationView: CryptoRegistrationView,
    val loadingContainer: ShimmerLayoutBinding,
    val toolbarLayout: CryptoToolbarBinding
)
