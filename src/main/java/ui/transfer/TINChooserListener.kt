package ui.transfer

/**
 * The listener that the transfer's tax id chooser hands to its account rows. The account rows
 * tell the transfer screen of the account
 * picked themselves (AccountClickListener): the listener gives them the transfer screen that opened the chooser.
 */
interface TINChooserListener {
    /** The transfer screen that opened the chooser. */
    val fragment: androidx.fragment.app.Fragment
}
