package com.banking.bankinglibrary.activities

import android.view.View
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ChooseUserBottomSheet

/**
 * Click handler chosen by type. Type 4: on the saved-user sheet, signs in as the saved retail user.
 */
class ForwardingClickListener(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            4 -> {
                val sheet = target as ChooseUserBottomSheet
                sheet.onUserSelected.invoke(sheet.retailLabel ?: "")
                sheet.dismiss()
            }
        }
    }
}
