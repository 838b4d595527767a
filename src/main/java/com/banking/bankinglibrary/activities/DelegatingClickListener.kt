package com.banking.bankinglibrary.activities

import android.view.View
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ChooseUserBottomSheet
import com.banking.bankinglibrary.utils.Utils

/**
 * Click handler chosen by type. Type 6: on the saved-user sheet, removes the saved business user (after the user confirms).
 */
class DelegatingClickListener(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            6 -> {
                val sheet = target as ChooseUserBottomSheet
                sheet.createRemoveUserDialog(Utils.getFormattedString(R.string.remove_saved_user_popup_message, sheet.businessLabel), false).show()
            }
        }
    }
}
