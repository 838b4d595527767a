/*
 * Handles key events for two cases chosen by action. Action 0 consumes Enter on the login screen
 * and backs up the temporary credentials only when no login is in progress. Any other action moves
 * the amount field's cursor to the end on every key event and returns false, so the key still
 * reaches the field.
 */
package com.banking.bankinglibrary.activities.fragment

import android.view.KeyEvent
import android.view.View

import app.watchers.AmountTextWatcher

class EnterKeyListener(target: Any, action: Int) :
    View.OnKeyListener {
    val action: Int
    val target: Any

    init {
        this.action = action
        this.target = target
    }

    override fun onKey(v: View?, keyCode: kotlin.Int, event: KeyEvent?): kotlin.Boolean {
        when (action) {
            0 -> {
                val _target = target as LoginFragment
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (!LoginFragment.loginInProgress) {
                        _target.backupTempCredentials()
                    }
                    // Enter is consumed even while a login is in progress, so it never reaches the
                    // view; it just does nothing then.
                    return true
                }
                return false
            }
            else -> {
                val _target = target as AmountTextWatcher
                // Key listeners run before the view handles the key, so the typed character lands
                // after the existing text.
                _target.amountInput.setSelection(_target.amountInput.text.length)
                return false
            }
        }
    }
}
