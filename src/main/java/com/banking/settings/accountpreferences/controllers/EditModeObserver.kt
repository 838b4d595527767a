/*
 * Switches the account preferences screen between edit and normal mode whenever the edit-state
 * LiveData changes. Edit mode removes the toolbar navigation icon, enables dragging from the
 * current accounts model and shows the "done" label. Normal mode restores the icon, turns off
 * editing, drag and swipe, and shows the "edit" label.
 */
package com.banking.settings.accountpreferences.controllers

import androidx.lifecycle.Observer
import com.banking.bankinglibrary.utils.ColorConfig
import com.banking.settings.R
import app.theme.ColorResources

class EditModeObserver(
    val controller: AccountPreferencesController,
    val stateManager: AccountPreferencesStateManager
) : Observer<Boolean> {

    override fun onChanged(isInEditMode: Boolean) {
        with(controller) {
            val binding = activityBinding
            if (isInEditMode) {
                binding.settingsToolbarLayout.toolbar.navigationIcon = null
                
                //Enable swipe and dragging
                this@EditModeObserver.stateManager._currentAccountsViewModel.value?.let {
                    controller.activityBinding.accountPreferencesView.setDragEnabled(it.dragEnabled)
                }
                binding.settingsToolbarLayout.editButton.apply {
                    contentDescription =
                        controller.getString(R.string.done_button_dsecription)
                    this.text =
                        controller.getString(R.string.account_preferences_button_done)
                }
            } else {
                // The icon is rebuilt with the current action bar text color, not cached from
                // before edit mode.
                binding.settingsToolbarLayout.toolbar
                    .navigationIcon =
                    ColorConfig.getNavigationIcon(ColorResources.getActionBarTextColor())

                //Disable swipe and dragging
                with(binding.accountPreferencesView) {

                    this.adapter.isEditable = false;
                    this.touchCallback.dragEnabled = false
                    this.touchCallback.swipeEnabled = false
                    // Setting the same adapter again makes the list rebind its rows, so rows
                    // already on screen pick up the cleared edit flag.
                    this.binding.accountsList.adapter = this.adapter
                }

                binding.settingsToolbarLayout.editButton
                    .apply {
                        contentDescription =
                            controller.getString(R.string.edit_button_dsecription)
                        this.text =
                            controller.getString(R.string.account_preferences_button_edit)
                    }
            }
        }
    }
}
