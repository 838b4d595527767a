package app.registration

import android.view.View
import android.widget.RadioGroup
import com.banking.nydig.flow.registration.view.CryptoRegistrationView

/**
 * The backup-withholding question of the crypto registration screen: a user subject to backup
 * withholding ("Yes") sees the warning and cannot accept.
 */
class BackupRadioListener(private val view: CryptoRegistrationView) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        with(view.binding) {
            val disqualified = checkedId == radioYes2.id
            backupWithholdingWarningText.visibility = if (disqualified) View.VISIBLE else View.GONE
            alertImage2.visibility = if (disqualified) View.VISIBLE else View.GONE
        }
        AgeRadioListener.updateAcceptButton(view)
    }
}
