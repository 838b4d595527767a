/*
 * Callbacks through which the account preferences interactor drives the screen's state: loading,
 * editing, errors, the accounts model, saving state, localization and the id of the preference
 * model being updated.
 */
package com.banking.settings.accountpreferences.controllers

import preferences.AccountPreferencesMessage
import models.BuyButtonListener
import preferences.DragOptions

/** What the account preferences interactor asks the screen's state to show. */
interface AccountPreferencesActions {
    fun showLoading()
    fun hideLoading()
    fun showError(viewModel: AccountPreferencesMessage?)
    fun stopEditing()
    fun startEditing()
    fun showAccounts(viewModel: BuyButtonListener?)
    fun setGenericErrorCode(code: Int)
    fun setSavingState(state: Int)
    fun setLocalization(model: DragOptions?)
    fun setUpdatePreferenceModelId(modelId: String)
}
