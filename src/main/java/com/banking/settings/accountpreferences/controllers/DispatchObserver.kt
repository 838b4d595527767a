package com.banking.settings.accountpreferences.controllers

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import com.beltera.mcs.sdk.CardAppSDK
import models.BuyButtonListener

class DispatchObserver(
    val IDdispatchType : Int,
    val target  : Any?,
    val extra : Any?
) : Observer<Any?> {

    companion object {

        const val ACCOUNTPREF_VIEW : Int = 0

    }


    /**
     * Chooses a branch by `IDdispatchType` and casts `target`, `extra` and the value without
     * checks, so a mismatched pairing throws a cast exception.
     */
    override fun onChanged(viewModel: Any?) {
        when(IDdispatchType) {
            // With type 0, `target` must be the controller, `extra` the state manager and the
            // value an accounts model or null.
            ACCOUNTPREF_VIEW -> {
                val controller = target as AccountPreferencesController
                val stateManager = extra as AccountPreferencesStateManager
                val accViewModel = viewModel as BuyButtonListener?
                with(controller) {
                    // Retrieve Edit Mode state for other steps
                    val editModeEnabled = stateManager._currentEditState.value

                    // Load data into RecyclerView adapter when there are accounts to show
                    if (accViewModel != null && accViewModel.items.isNullOrEmpty().not()) {
                        with(activityBinding.accountPreferencesView) {
                            // The model is handed to the adapter only once the view has a
                            // preferences model, but the list is still made visible either way.
                            if (this.preferencesModel != null) {
                                this.adapter.model = accViewModel
                            }
                        }
                        activityBinding.accountPreferencesView.visibility = View.VISIBLE

                        //Enable edit button
                        with(activityBinding.settingsToolbarLayout.editButton) {
                            this.isClickable = true
                            this.visibility = View.VISIBLE
                        }
                        // Outside edit mode drag is left as it was; the edit-mode observer is the
                        // one that turns it off.
                        if (editModeEnabled == true) {
                            activityBinding.accountPreferencesView.setDragEnabled(accViewModel.dragEnabled)
                        }

                    } else {
                        // A null model or empty items hides the list but leaves the edit button as
                        // it was.
                        activityBinding.accountPreferencesView.visibility = View.GONE
                    }
                }
            }
            else -> {
                // Any other type is treated as an SDK init-state update: `target` must be the SDK,
                // `extra` a Context and the value an `SDKInitState`.
                val sdk = target as CardAppSDK
                val context = extra as Context
                val codeState = viewModel as CardAppSDK.SDKInitState
                CardAppSDK.updateInitState(sdk, context, codeState)
            }
        }
    }
}
