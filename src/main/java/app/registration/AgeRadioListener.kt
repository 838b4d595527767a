package app.registration

import android.view.View
import android.widget.RadioGroup
import com.banking.nydig.flow.registration.view.CryptoRegistrationView

/**
 * The age question of the crypto registration screen: answering "No" shows the age warning, and
 * the accept button is enabled only while both questions have their qualifying answer.
 */
class AgeRadioListener(private val view: CryptoRegistrationView) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        with(view.binding) {
            val disqualified = checkedId == radioNo.id
            ageWarningText.visibility = if (disqualified) View.VISIBLE else View.GONE
            alertImage.visibility = if (disqualified) View.VISIBLE else View.GONE
        }
        updateAcceptButton(view)
    }

    companion object {
        /** Age answered "Yes" and backup withholding answered "No" are the qualifying answers. */
        @JvmStatic
        fun updateAcceptButton(view: CryptoRegistrationView) {
            with(view.binding) {
                if (radioGroup.checkedRadioButtonId == radioYes.id &&
                    radioGroup2.checkedRadioButtonId == radioNo2.id
                ) {
                    acceptButton.enable()
                } else {
                    acceptButton.disable()
                }
            }
        }
    }
}
