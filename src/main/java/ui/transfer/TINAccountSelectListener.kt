package ui.transfer

import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount

/**
 * Told the tax id the user picked in the transfer's tax id chooser.
 */
fun interface TINAccountSelectListener {

    fun onTINAccountSelected(tinAccount: TINAccount)

    fun onTinSelected(tinAccount: TINAccount) = onTINAccountSelected(tinAccount)
}
