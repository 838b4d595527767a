package com.banking.bankinglibrary.activities

import android.content.DialogInterface

/**
 * Click handler of the screens' dialogs, chosen by type. Type 0: the OK button of the login
 * screen's error popup, which only closes it.
 */
class DialogClickListener(val target: Any, val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            0 -> dialog.dismiss()
        }
    }
}
