package app.registration

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.banking.nydig.flow.registration.view.CryptoRegistrationView

/**
 * The expand link after the short sign-up disclaimer: a tap shows the disclaimer in full (no line
 * limit) and drops the link text.
 */
class DisclaimerClickSpan(private val view: CryptoRegistrationView) : ClickableSpan() {
    override fun onClick(widget: View) {
        with(view.binding.signupDisclaimer) {
            maxLines = Int.MAX_VALUE
            text = view.registrationWidgetModel?.signupDisclaimerShort.orEmpty()
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
    }
}
