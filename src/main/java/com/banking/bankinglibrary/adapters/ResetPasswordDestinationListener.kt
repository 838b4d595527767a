/*
 * Sends a reset-password request for the destination picked in the chooser dialog that
 * OptionMenuItemClickListener builds.
 */
package com.banking.bankinglibrary.adapters

import android.content.DialogInterface
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserAccessConfiguration.User
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserAccessConfiguration.User.Destinations.Destination
import com.banking.bankinglibrary.model.request.beans.UserResetPasswordInfoObj
import com.banking.bankinglibrary.utils.Utils
import events.AppSession

class ResetPasswordDestinationListener(val adapter: UserAccessListViewAdapter, val user: User, val destinations: List<Destination>) : DialogInterface.OnClickListener {

    /**
     * which is the clicked row's index; it is stored on the fragment and used to pick
     * destinations[which]. A null userId makes the request null, and a missing destinationId falls
     * back to an empty string.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        adapter.fragment.selectedDestination = which

        val resetPassword = user.userId?.let {
            UserResetPasswordInfoObj(Utils.getStringForId(R.string.fiid), AppSession.getDataStore().authId, it, destinations[which].destinationId?.value ?: "")
        }

        adapter.fragment.sendRequest(resetPassword)
    }
}
