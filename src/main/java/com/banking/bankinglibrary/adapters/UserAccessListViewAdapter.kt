/*
 * Binds each User to a list row showing name, admin tag, colored status, an access switch and, for
 * non-admins, an options button. Rows are recycled through a ViewHolder kept in the view's tag.
 * Tapping the options button opens a PopupMenu whose items come from a bitmask chosen by the
 * user's state and a support-options flag. All items of one menu share one
 * OptionMenuItemClickListener. The button's arrow points down while the menu is open and is turned
 * back up on dismiss by PopupDismissListener.
 */
package com.banking.bankinglibrary.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.PopupMenu
import android.widget.TextView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.UserAccessFragment
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserAccessConfiguration.User
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserConfigurationDataContainer
import com.banking.bankinglibrary.utils.Utils
import com.google.android.material.switchmaterial.SwitchMaterial
import events.AppSession

/**
 * fragment is exposed so the row listeners can reach the hosting UserAccessFragment for requests,
 * resources and its clickedPosition and selectedDestination fields.
 */
class UserAccessListViewAdapter(context: Context, resource: Int, users: List<User>, val fragment: UserAccessFragment)
    : ArrayAdapter<User>(context, resource, users) {

    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val appContext = context

    /**
     * Caches a row's child views so a recycled row skips findViewById; the fields stay null until
     * the row is first inflated.
     */
    class ViewHolder {
        var name: TextView? = null
        var admin: TextView? = null
        var status: TextView? = null

        var switchView: SwitchMaterial? = null

        var optionsButton: Button? = null
    }

    /**
     * Every row reports itself disabled, so the list does not treat rows as selectable items; the
     * button and switch inside a row still take clicks.
     */
    override fun isEnabled(position: Int): Boolean {
        return false
    }

    /**
     * A null convertView gets a newly inflated row and holder; otherwise the holder in the tag is
     * reused, so every field below must be set again for this position, because the row may have
     * shown another user.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        var rowView: View

        // Create the viewHolder if needed.
        val user = getItem(position)

        if (convertView == null) {
            holder = ViewHolder()
            rowView = inflater.inflate(R.layout.user_access_list_row, null)

            holder.name = rowView.findViewById(R.id.user_access_name)
            holder.admin = rowView.findViewById(R.id.user_access_admin)
            holder.status = rowView.findViewById(R.id.user_access_status)
            holder.switchView = rowView.findViewById(R.id.user_access_switch)
            holder.optionsButton = rowView.findViewById(R.id.user_options_menu)

            rowView.tag = holder
        } else {
            // Using existing view, update variables.
            holder = convertView.tag as ViewHolder
            rowView = convertView
        }

        // Set up the admin indicator text view.
        if ((user?.isAdmin == true)) {
            // Admins get the admin tag and no options button.
            holder.admin!!.visibility = View.VISIBLE
            holder.optionsButton!!.visibility = View.GONE
        } else {
            holder.admin!!.visibility = View.GONE
            holder.optionsButton!!.visibility = View.VISIBLE

            // The listener is replaced on each bind, so a recycled row's button does not keep a
            // listener built for an earlier user.
            holder.optionsButton!!.setOnClickListener(
                    if (user != null) OptionsMenuClickListener(holder.optionsButton!!, position, user) else null)
        }

        // Determine if the access switch should be hidden.

        // Hide the switch for admins, for pending users, or when the status
        // starts with a review, setup or update prefix.
        val hideSwitch = (user?.isAdmin == true || user?.status != null && (user.status.isNotEmpty()
                && (user.status.startsWith(Utils.getStringForId(R.string.user_access_fi_review_prefix_text))
                || user.status.startsWith(Utils.getStringForId(R.string.user_access_setup_prefix_text))
                || user.status.startsWith(Utils.getStringForId(R.string.user_access_update_prefix_text))))
                || user?.isPending == true)

        // Example: a status that begins with the setup prefix text hides the switch even for a
        // user who is neither an admin nor pending.
        if (hideSwitch) {
            holder.switchView?.visibility = View.GONE
        } else {
            // The old listener is removed before isChecked is set, so setting the state does not
            // fire a listener bound to the user this recycled row showed before; a fresh
            // UserAccessCheckedListener for this position is then attached.
            holder.switchView?.visibility = View.VISIBLE

            // Null out the OnCheckedChangeListener while we update the UI element.
            holder.switchView?.setOnCheckedChangeListener(null)

            // Update the value.
            holder.switchView?.isChecked = user != null && user.isAccess

            // Create a new listener.
            val listener = UserAccessCheckedListener(user, this, position, holder)

            // Set the listener on the holder
            holder.switchView?.setOnCheckedChangeListener(listener)
        }

        // Determine if the status is pending, declined or locked and
        // conditionally change its text color.
        val itemStatus = user?.status
        // Pending is tested first, so a status containing both the pending and the declined text
        // gets the pending color. Matching uses contains, and a null status falls through to grey.
        val pending = itemStatus != null && itemStatus.contains(Utils.getStringForId(R.string.user_access_pending_text))

        if (pending) {
            holder.status!!.setTextColor(context.resources.getColor(R.color.pending_status))
        } else {
            val declined = itemStatus != null && itemStatus.contains(Utils.getStringForId(R.string.user_access_declined_text))
            val locked = itemStatus != null && itemStatus.contains(Utils.getStringForId(R.string.user_access_locked_text))

            if (declined || locked) {
                holder.status!!.setTextColor(context.resources.getColor(R.color.declined_status))
            } else {
                holder.status!!.setTextColor(context.resources.getColor(R.color.grey))
            }
        }

        holder.status!!.text = user?.status

        val firstNameText = user?.firstName
        val lastNameText = user?.lastName
        val name = """$firstNameText $lastNameText"""
        holder.name?.text = name

        rowView.tag = holder
        return rowView
    }

    /**
     * An inner class so it can reach appContext and fragment; one is made per bind and holds that
     * row's button, position and user, which OptionMenuItemClickListener reads back.
     */
    inner class OptionsMenuClickListener(val button: Button, val position: Int, val user: User) : View.OnClickListener {

        /**
         * One item listener shared by every item of this row's menus; it tells items apart by
         * their id.
         */
        val menuItemListener: OptionMenuItemClickListener = OptionMenuItemClickListener(this, this@UserAccessListViewAdapter)

        /**
         * menuState is a bitmask, and each set bit adds one item whose id equals that bit's value.
         * Example: 0x0B = 8+2+1 gives access detail, reset password and generate access code; 0x07
         * = 4+2+1 gives access detail, reset password and unlock. Items appear in the order they
         * are added.
         */
        fun createMenu(menuState: Int, view: View): PopupMenu {
            val menu = PopupMenu(appContext, view)

            //Bit 1: User access detail item.
            if (1 == menuState and 1) {
                val accessMenuItem = menu.menu
                        .add(0, 1, 0,
                                Utils.getStringForId(R.string.user_option_access_detail))

                accessMenuItem.setOnMenuItemClickListener(menuItemListener)
            }

            //Bit 2: Reset password item.
            if (2 == menuState and 2) {
                // For a locked user, the reset item's label also mentions unlocking.
                val resetPasswordMenItem = menu.menu
                        .add(0, 2, 0,
                                if (user.isUserLocked)
                                    Utils.getStringForId(R.string.user_option_reset_password_and_unlock)
                                else
                                    Utils.getStringForId(R.string.user_option_reset_password))

                resetPasswordMenItem.setOnMenuItemClickListener(menuItemListener)
            }

            //Bit 4: Unlock item.
            if (4 == menuState and 4) {
                val unlockMenuItem = menu.menu
                        .add(0, 4, 0,
                                Utils.getStringForId(R.string.user_option_unlock))

                unlockMenuItem.setOnMenuItemClickListener(menuItemListener)
            }

            //Bit 8: Generate access code item.
            if (8 == menuState and 8) {
                val generateCodeMenItem = menu.menu
                        .add(0, 8, 0,
                                Utils.getStringForId(R.string.user_option_generate_access_code))

                generateCodeMenItem.setOnMenuItemClickListener(menuItemListener)
            }

            return menu
        }


        /**
         * An active user is tested before a locked one, so a user with both flags gets the active
         * menu. Without support options enabled, or for a user who is neither active nor locked,
         * only the access detail item (0x01) is shown.
         */
        override fun onClick(v: View) {
            val menu: PopupMenu

            // Determines which option menu items to show.
            if (user.isUserActive) {
                // The flag is read from the session data store entry keyed by
                // UserConfigurationDataContainer's class name; the cast throws if that entry is
                // missing or is of another type.
                val dataStore = AppSession.getDataStore().get(UserConfigurationDataContainer::class.java.name)
                val isUserSupportActive = (dataStore as UserConfigurationDataContainer).isUserSupportOptionsEnabled
                menu = createMenu(if (isUserSupportActive) 0x0B else 0x01, v)
            } else if (user.isUserLocked) {
                val dataStore = AppSession.getDataStore().get(UserConfigurationDataContainer::class.java.name)
                val isUserSupportActive = (dataStore as UserConfigurationDataContainer).isUserSupportOptionsEnabled
                menu = createMenu(if (isUserSupportActive) 0x07 else 0x01, v)
            } else {
                menu = createMenu(0x01, v)
            }

            // Remember the clicked position in the fragment.
            fragment.clickedPosition = position

            // The clicked position is stored on the fragment first. The down arrow marks the menu
            // as open, and the dismiss listener set next turns it back up.
            val b = v as Button
            b.setCompoundDrawablesWithIntrinsicBounds(null, null, fragment.resources
                    .getDrawable(R.drawable.arrow_down), null)

            //Change the arrow image back to up when the menu is dismissed.
            menu.setOnDismissListener(PopupDismissListener(v, this@UserAccessListViewAdapter))
            menu.show()
        }

    }
}
