/*
 * Handles a choice from a user's popup options menu, branching on the item id that
 * UserAccessListViewAdapter.OptionsMenuClickListener.createMenu gives each item (1, 2, 4 or 8). Id
 * 1 opens a detail screen for the user. Id 2 shows either an error dialog or a chooser of
 * reset-password destinations, whose clicks go to ResetPasswordDestinationListener. Ids 4 and 8
 * build unlock and access-code request objects and hand them to the adapter's fragment. The user
 * and the row's button come from the shared OptionsMenuClickListener, and after any item the
 * button's arrow is turned back up.
 */
package com.banking.bankinglibrary.adapters

import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.UserDetailActivity
import com.banking.bankinglibrary.activities.fragment.dialogFragments.AlertDialogFragment
import com.banking.bankinglibrary.adapters.UserAccessListViewAdapter.OptionsMenuClickListener
import com.banking.bankinglibrary.events.DialogConfirmationEvent
import com.banking.bankinglibrary.model.request.beans.UserAccessCodeInfoObj
import com.banking.bankinglibrary.model.request.beans.UserUnlockInfoObj
import com.banking.bankinglibrary.utils.Utils
import events.AppSession

/**
 * One instance is made per OptionsMenuClickListener and set on every item of that row's popup
 * menu; menuClick supplies the row's user and button, and adapter gives access to the hosting
 * fragment.
 */
class OptionMenuItemClickListener(val menuClick: OptionsMenuClickListener,
                                  val adapter: UserAccessListViewAdapter) : MenuItem.OnMenuItemClickListener {

    /**
     * Always returns true, so the click counts as handled even for an id that has no branch below.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {

        val user = menuClick.user

        when (item.itemId) {
            // Ids match the bit values set in createMenu; 1 is the access detail item.
            1 -> {
                //Intent to go to a new user detail screen.
                val intent = Intent(Utils.context, UserDetailActivity::class.java)
                // The extra's key is the text of R.string.target, and the cast throws if the User
                // instance is not Parcelable.
                intent.putExtra(Utils.getStringForId(R.string.target), user as Parcelable)
                adapter.fragment.startActivity(intent)
            }

            // Id 2, reset password: a user with no destinations object gets an error dialog
            // instead of a chooser.
            2 -> {
                if (user.destinations == null) {
                    val myDialog = AlertDialogFragment.newInstance(Utils.getStringForId(R.string.user_title_reset_password), -1,
                            Utils.getStringForId(R.string.user_description_error_msg), DialogConfirmationEvent())

                    val activity= adapter.fragment.activity

                    if (activity!=null) {
                        val fm = activity.supportFragmentManager
                        if (fm != null) {
                            myDialog.show(fm, OptionsMenuClickListener::class.java.name)
                        }
                    }
                } else {
                    val destinations = user.destinations

                    if (destinations != null) {
                        val accessDestinationList = destinations.destinationList

                        if (accessDestinationList != null) {
                            // An empty destination list gets the same error dialog, while a null
                            // destinationList shows nothing at all.
                            if (accessDestinationList.isEmpty()) {
                                val myDialog = AlertDialogFragment.newInstance(Utils.getStringForId(R.string.user_title_reset_password), -1,
                                        Utils.getStringForId(R.string.user_description_error_msg), DialogConfirmationEvent())

                                val activity = adapter.fragment.activity

                                if (activity!=null) {
                                    val fm = activity.supportFragmentManager
                                    if (fm != null) {
                                        myDialog.show(fm, OptionsMenuClickListener::class.java.name)
                                    }
                                }
                            } else {
                                val currentActivity = adapter.fragment.activity

                                if (currentActivity != null) {
                                    val inflater = currentActivity.layoutInflater

                                    if (inflater != null) {
                                        // The custom title holds a subtitle that is filled with
                                        // the fragment's user name.
                                        val titleView = inflater.inflate(R.layout.custom_title, null)
                                        if (titleView != null) {
                                            val resetPassword = titleView.findViewById<View>(R.id.subtitle) as TextView

                                            resetPassword.text = Utils.getFormattedStringForId(R.string.user_description_reset_password, adapter.fragment.getUserName())

                                            val optionsList = ArrayList<CharSequence>()

                                            // Only SMS and VOICE destinations become rows, matched
                                            // without regard to case and each worded with the
                                            // formatted contact number; a destination with any
                                            // other protocol adds no row.
                                            for (destination in accessDestinationList) {

                                                val contactInfo = Utils.formatPhoneNumber(destination.contactInfo)

                                                if ("SMS".equals(destination.protocol, ignoreCase = true)) {
                                                    val finalString = Utils.getFormattedStringForId(R.string.user_item_reset_password_by_sms, contactInfo)
                                                    optionsList.add(finalString)
                                                } else if ("VOICE".equals(destination.protocol, ignoreCase = true)) {
                                                    val finalString = Utils.getFormattedStringForId(R.string.user_item_reset_password_by_phone, contactInfo)
                                                    optionsList.add(finalString)
                                                }
                                            }

                                            val items = optionsList.toTypedArray()

                                            // Item clicks go to ResetPasswordDestinationListener
                                            // along with the full destination list, which it
                                            // indexes by the clicked position; Cancel only
                                            // dismisses the dialog.
                                            val actionDialog = AlertDialog.Builder(adapter.fragment.activity).setCustomTitle(titleView)
                                                    .setItems(items, ResetPasswordDestinationListener(adapter, user, accessDestinationList))
                                                    .setNegativeButton(R.string.ActionSheetButton_Cancel, { dialog, _ -> dialog.dismiss() }).create()

                                            // create() comes before show() so the dialog's list
                                            // view already exists and can be styled: a 2-pixel
                                            // divider in the account list divider color, with
                                            // header and footer dividers enabled.
                                            val color = adapter.fragment.resources.getColor(R.color.account_list_divider)
                                            val colorDrawable = ColorDrawable(color)

                                            val listView = actionDialog.listView
                                            listView.divider = colorDrawable
                                            listView.dividerHeight = 2
                                            listView.setHeaderDividersEnabled(true)
                                            listView.setFooterDividersEnabled(true)

                                            actionDialog.show()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Id 4, unlock: when userId is null, let yields null and that null is what reaches
            // sendRequest.
            4 -> {
                val unlockRequest = user.userId?.let {
                    UserUnlockInfoObj(Utils.getStringForId(R.string.fiid), AppSession.getDataStore().authId
                            , it)
                }

                adapter.fragment.sendRequest(unlockRequest)
            }

            // Id 8, generate access code, is built the same way as the unlock request.
            8 -> {
                val generateAccessCode = user.userId?.let {
                    UserAccessCodeInfoObj(Utils.getStringForId(R.string.fiid), AppSession.getDataStore().authId
                            , it)
                }

                adapter.fragment.sendRequest(generateAccessCode)
            }
        }

        // Runs for every item id and turns the row button's arrow back up; requireActivity throws
        // if the fragment is no longer attached to an activity.
        val arrow = ContextCompat.getDrawable(adapter.fragment.requireActivity(), R.drawable.arrow_up)
        menuClick.button.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null)

        return true
    }

}
