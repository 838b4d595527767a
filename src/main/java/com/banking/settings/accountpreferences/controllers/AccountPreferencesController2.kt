package com.banking.settings.accountpreferences.controllers

import app.dialogs.SelectionListener
import models.AccountPreferenceItem
import java.util.ArrayList

/**
 * What the account preferences rows, dialogs and toolbar tell the screen: a row's toggle or
 * selection, a changed order of the rows, a dialog's button or link action.
 */
interface AccountPreferencesController2 : SelectionListener {
    fun onPreferenceToggled(item: AccountPreferenceItem)
    fun onPreferenceSelected(item: AccountPreferenceItem)
    fun updateAccountPreferences(accountPreferenceItems: ArrayList<AccountPreferenceItem>)
    fun onAction(action: String)
    fun onDialogButtonClicked(which: Int)
    fun hideKeyboard()

    /** A dialog's primary button reaches the screen as that dialog's button. */
    override fun onDialogResult(requestId: Int) = onDialogButtonClicked(requestId)

    /** A link inside a dialog's texts reaches the screen as its action. */
    override fun onCustomAction(action: String) = onAction(action)
}
