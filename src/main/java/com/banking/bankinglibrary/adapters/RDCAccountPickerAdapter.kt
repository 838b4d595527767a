/*
 * Spinner adapter for choosing an RDC deposit account. ArrayAdapter receives listAccounts and
 * takes the row count from it. Each row's data, though, is read by position from rdcAccountsList,
 * which is taken from AppSession once at construction. The two lists must therefore match in size
 * and order, or a position indexes past rdcAccountsList. getView draws the closed spinner with the
 * account name only. getDropDownView draws each open row with name, masked number and formatted
 * balance.
 */
package com.banking.bankinglibrary.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.utils.Utils
import deposit.db.DepositAccount
import events.AppSession
import settings.AppSettings

class RDCAccountPickerAdapter(context: Context, listAccounts: ArrayList<DepositAccount>) :
    ArrayAdapter<DepositAccount?>(context, 0, listAccounts) {

    /**
     * Captured once, so accounts added to the session later do not show until a new adapter is
     * made.
     */
    private val rdcAccountsList = AppSession.current().rdcAccountManager.getAccounts()

    private fun accountDropdown(position: Int, convertView: View?, parent: ViewGroup): View {
        // Get the data item for this position
        val selected = rdcAccountsList[position]
        var view = convertView
        // Check if an existing view is being reused, otherwise inflate the view
        if (view == null) view = LayoutInflater.from(context)
            .inflate(R.layout.spinner_dropdown_account_picker, parent, false)

        // Any failure in the lookups, casts or formatting is printed, and the view is returned
        // with whatever fields were already set.
        try {
            val textLabel = view!!.findViewById<View?>(R.id.textLabel) as TextView
            val maskedAccNo = view.findViewById<View?>(R.id.maskedAccNo) as TextView
            val valueLabel = view.findViewById<View?>(R.id.valueLabel) as TextView
            val valueSubtitle = view.findViewById<View?>(R.id.valueSubtitle) as TextView

            textLabel.text = selected.name
            // Masks the number before it is shown in the picker.
            maskedAccNo.text = Utils.maskAccountNumber(selected.accountNumber)
            // The balance uses the app-wide currency format.
            // The balance arrives as text; a value that is not a number is shown as it came.
            valueLabel.text = selected.balance?.toDoubleOrNull()
                ?.let { AppSettings.Formats.money.currency.format(it) } ?: selected.balance
            // The subtitle is always the same label, whatever the account.
            valueSubtitle.text = context.getString(R.string.rdc_available_balance)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Return the completed view to render on screen
        return view!!
    }

    private fun accountView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {

        val depositAccount = rdcAccountsList[position]

        var view = convertView
        if (view == null) view =
            LayoutInflater.from(context).inflate(R.layout.rdc_picker_accounts_view, parent, false)
        val textView = view!!.findViewById<View>(R.id.labelDepositAccount) as TextView
        // The colour is fixed in code, so it overrides the colour in the layout.
        textView.setTextColor(Color.BLACK)
        textView.text = depositAccount.name

        return view
    }


    /**
     * Open list of the spinner: detailed rows.
     */
    public override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return accountDropdown(position, convertView, parent)
    }

    /**
     * Closed spinner: name only.
     */
    public override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        return accountView(position, convertView, parent)
    }
}
