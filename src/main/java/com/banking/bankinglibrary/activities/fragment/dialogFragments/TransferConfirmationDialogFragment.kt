/*
 * Builds a non-cancelable confirmation alert that summarises a transfer before it is submitted. It
 * shows the source and destination names and account numbers, the formatted amount, an optional
 * loan overpayment type, an optional fee notice and an optional configured message. onCreateDialog
 * reads all seven lateinit properties, so each must be assigned before the framework calls it. The
 * caller-supplied listeners become the Yes and No buttons, so the answer is handled outside this
 * class.
 */
package com.banking.bankinglibrary.activities.fragment.dialogFragments

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import app.banking.helpers.ViewFinder
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.JSON.userConfiguration.TransferConfiguration
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.utils.TransferUtils
import com.banking.bankinglibrary.utils.Utils

class TransferConfirmationDialogFragment : DialogFragment() {

    //region lateinit vars
    lateinit var fromAccount: Account
    lateinit var toAccount: Account
    lateinit var transferAmount: String
    lateinit var selectedPaymentOption: TransferUtils.LoanOverpaymentDisplayOption
    lateinit var transferFee: String
    lateinit var positiveButtonListener: DialogInterface.OnClickListener
    lateinit var negativeButtonListener: DialogInterface.OnClickListener
    //endregion

    /**
     * Show alert dialog allowing end user to
     * provide confirmation of their transfer request
     * once they have entered it
     * @param savedInstanceState
     * @return the created dialog
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = AlertDialog.Builder(requireContext())
        // Despite its name, this holds the inflated transfer_dialog root view. It is inflated with
        // no parent because the builder attaches it through setView.
        val inflater = View.inflate(requireContext(), R.layout.transfer_dialog, null)

        //FROM ACCOUNT, ACCOUNT NUMBER
        var txtV = inflater.findViewById<TextView>(R.id.Txt_DialogFrom)!!
        txtV.text = TransferUtils.getAccountDisplayName(fromAccount)

        val txtVAccNum = inflater.findViewById<TextView>(R.id.txt_fromAccNumber)!!
        txtVAccNum.text = fromAccount.displayAccNumber

        txtV = inflater.findViewById(R.id.txt_toAccNumber)!!
        // The destination account number row is forced visible.
        txtV.visibility = View.VISIBLE
        txtV.text = toAccount.displayAccNumber

        //DESTINATION ACCOUNT, ACCOUNT NUMBER
        txtV = inflater.findViewById(R.id.Txt_DialogTo)!!
        txtV.text = TransferUtils.getAccountDisplayName(toAccount)

        //AMOUNT
        txtV = inflater.findViewById(R.id.Txt_DialogAmount)!!
        txtV.text = Utils.formatAmount(transferAmount)

        // Only non-REGULAR overpayment options reveal the type row, which shows the option's
        // toString() text.
        if (selectedPaymentOption != TransferUtils.LoanOverpaymentDisplayOption.REGULAR) {

            val typeText: TextView = inflater.findViewById(R.id.transfer_type_value)!!
            typeText.text = selectedPaymentOption.toString()

            val typeRow: View = inflater.findViewById(R.id.transfer_confirmation_type_row)!!
            typeRow.visibility = View.VISIBLE

        }

        val transferFeeText: TextView = inflater.findViewById(R.id.transfer_fee_text)!!
        // TextUtils.isEmpty treats an empty fee string as no fee, and GONE removes the line along
        // with its space.
        if (TextUtils.isEmpty(transferFee)) {

            transferFeeText.visibility = View.GONE

        } else {

            transferFeeText.visibility = View.VISIBLE
            // The localized template is filled with the fee and parsed as HTML, so markup in the
            // resource renders as styled text.
            transferFeeText.text = Html.fromHtml(Utils.getFormattedString(R.string.dialog_transfer_fee_text, transferFee), Html.FROM_HTML_MODE_LEGACY)

            // getDrawable may return null, in which case the fee text gets no icon.
            val d = ResourcesCompat.getDrawable(resources, R.drawable.icon_alert_transfer_fee, null)

            // When present, the icon is tinted with SRC_ATOP, which keeps its shape and replaces
            // its colour, then placed to the left of the fee text.
            d?.let { drawable ->

                drawable.setColorFilter(ContextCompat.getColor(requireContext(), R.color.transfer_alert_icon), PorterDuff.Mode.SRC_ATOP)
                transferFeeText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

            }



        }

        val confirmationMessageText = inflater.findViewById<TextView>(R.id.confirmation_message_text)!!
        val confirmationMessageScroll = inflater.findViewById<View>(R.id.confirmation_message_scroll)!!
        // The transfer configuration supplies the optional confirmation message shown below the
        // summary.
        val cfg = ViewFinder.getConfiguration(TransferConfiguration::class.java) as TransferConfiguration
        val message = cfg.confirmationMessage.string

        // An empty message hides both the text and its scroll container. Otherwise the text is
        // shown, and the scroll container is hidden only in compact mode.
        if (TextUtils.isEmpty(message)) {

            confirmationMessageText.visibility = View.GONE
            confirmationMessageScroll.visibility = View.GONE

        } else {

            confirmationMessageText.text = message
            confirmationMessageText.visibility = View.VISIBLE
            confirmationMessageScroll.visibility = if (Utils.isCompactMode()) View.GONE else View.VISIBLE

        }

        builder.setView(inflater) //set layout back then set buttons below
        builder.setCancelable(false) //stop user dismissing the dialog
        // DialogFragment applies its own isCancelable to the dialog it hosts. Setting it false
        // here, and not only on the builder, is what blocks back presses and outside taps.
        isCancelable = false
        val yesButton = Utils.getLocalizedString(R.string.AlertButton_Yes)
        // Both listeners are passed through unchanged; this class does not act on the answer
        // itself.
        builder.setPositiveButton(yesButton, positiveButtonListener)
        val noButton = Utils.getLocalizedString(R.string.AlertButton_No)
        builder.setNegativeButton(noButton, negativeButtonListener)
        builder.setTitle(Utils.getLocalizedString(R.string.AlertTitle_EverythingCorrect))
        builder.setIcon(Utils.getDrawable(R.drawable.icon_dialog_alert_holo_light))

        return builder.create()

    }
}
