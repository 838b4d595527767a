/*
 * Shows a bottom sheet for choosing between a retail and a business saved user, logging in another
 * user, or entering a removal mode. onViewCreated fills the two user buttons from the constructor
 * labels and gives them click listener objects that each receive this sheet and an integer. The
 * remove button then toggles a local flag that swaps label text, icons and those listeners between
 * selection and removal modes. createRemoveUserDialog builds the confirmation that reports the
 * chosen user type through onDeleteRequested and then closes both the alert and the sheet.
 */
package com.banking.bankinglibrary.activities.fragment.dialogFragments

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.DelegatingClickListener
import com.banking.bankinglibrary.activities.ForwardingClickListener
import com.banking.bankinglibrary.activities.SummaryClickListener
import com.banking.bankinglibrary.activities.fragment.ActionClickListener2
import com.banking.bankinglibrary.activities.fragment.ActionClickListener3
import com.banking.bankinglibrary.activities.fragment.DispatchingClickListener
import com.banking.bankinglibrary.activities.fragment.MultiClickListener
import com.banking.bankinglibrary.utils.Utils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ChooseUserBottomSheet(val retailLabel: String?, val businessLabel: String?, val onUserSelected: (String) -> Unit, val onDeleteRequested: (Boolean) -> Unit) : BottomSheetDialogFragment() {

    /**
     * Returns true only when both labels are non-null and contain non-whitespace text; for
     * example, a null businessLabel or a retailLabel of only spaces gives false.
     */
    fun areLabelsBlank() = !retailLabel.isNullOrBlank() && !businessLabel.isNullOrBlank()


    /**
     * Builds, but does not show, a confirmation alert; isRetailUser is captured and passed
     * unchanged to onDeleteRequested when the positive button is pressed.
     */
    fun createRemoveUserDialog(message: String, isRetailUser: Boolean): AlertDialog {

        val dialogBuilder = AlertDialog.Builder(context).apply {

            setTitle(R.string.remove_saved_user_popup_title)
            setMessage(message)
            setPositiveButton(getString(R.string.remove_saved_user_positive_button)) { dialog, _ ->

                onDeleteRequested(isRetailUser)
                // The alert is dismissed before the sheet itself, so after a confirmed delete
                // neither window stays on screen.
                dialog.dismiss()
                dismiss()
            }
            // A null listener still closes the alert, because AlertDialog dismisses itself after
            // any button click; the sheet stays open.
            setNegativeButton(getString(R.string.cancel_select_saved_user), null)
        }

        return dialogBuilder.create().apply {
            // Back presses and outside taps are ignored, so the alert closes only through one of
            // its two buttons.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching; the dialog fragment places the returned view inside its
        // sheet container.
        return inflater.inflate(R.layout.choose_user, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // The root view's parent is the sheet container that carries BottomSheetBehavior, and
        // from() throws if it has none. Forcing STATE_EXPANDED opens the sheet fully instead of at
        // its peek height.
        val parent = requireView().parent as View
        BottomSheetBehavior.from(parent).state = BottomSheetBehavior.STATE_EXPANDED

        // Each lookup uses !!, so a choose_user layout missing any of these ids fails here with a
        // NullPointerException.
        val retailUserButton: Button = view.findViewById<Button>(R.id.retail_user)!!
        val businessUserButton: Button = view.findViewById<Button>(R.id.business_user)!!
        val newUserButton: Button = view.findViewById<Button>(R.id.login_another_user)!!
        val removeUserButton: Button = view.findViewById<Button>(R.id.delete_user)!!
        val selectLabel: TextView = view.findViewById<TextView>(R.id.select_user)!!
        // True means the next remove-button click enters removal mode. The lambda below captures
        // this local, so the mode persists across clicks for the life of this view and starts
        // again in selection mode when the view is recreated.
        var isDeletingSavedUser = true

        // A null label shows as an empty button.
        retailUserButton.text = retailLabel ?: ""
        businessUserButton.text = businessLabel ?: ""

        // The toggle below replaces these first listeners; leaving removal mode installs
        // ForwardingClickListener and SummaryClickListener rather than these classes.
        retailUserButton.setOnClickListener(DispatchingClickListener(this, 8))
        businessUserButton.setOnClickListener(MultiClickListener(this, 4))
        newUserButton.setOnClickListener(ActionClickListener2(this, 4))

        removeUserButton.setOnClickListener {

            //Retail user icon, used in both branches
            val defaultDrawable = R.drawable.ic_retail_user

            // Entering removal mode: INVISIBLE hides the new-user button but keeps its space, so
            // the other buttons do not shift.
            if (isDeletingSavedUser) {

                //Show new selection options
                newUserButton.visibility = View.INVISIBLE
                selectLabel.text = Utils.getLocalizedString(R.string.select_a_user_to_remove)
                removeUserButton.text = Utils.getLocalizedString(R.string.cancel_select_saved_user)
                // Arguments are left, top, right and bottom drawable ids, where 0 means none; the
                // remove icon is added on the right of each user button.
                retailUserButton.setCompoundDrawablesWithIntrinsicBounds(defaultDrawable, 0, R.drawable.ic_remove, 0)
                businessUserButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_business_user, 0, R.drawable.ic_remove, 0)

                retailUserButton.setOnClickListener(ActionClickListener3(this, 4))
                businessUserButton.setOnClickListener(DelegatingClickListener(this, 6))
                // Flipping the flag last makes the next click take the else branch.
                isDeletingSavedUser = false

            } else {

                //Revert to default
                newUserButton.visibility = View.VISIBLE
                // Back to selection mode: the texts return to the default prompts, and passing 0
                // on the right clears the remove icons.
                selectLabel.text = Utils.getLocalizedString(R.string.select_a_user)
                removeUserButton.text = Utils.getLocalizedString(R.string.remove_a_saved_user)
                retailUserButton.setCompoundDrawablesWithIntrinsicBounds(defaultDrawable, 0, 0, 0)
                businessUserButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_business_user, 0, 0, 0)

                retailUserButton.setOnClickListener(ForwardingClickListener(this, 4))
                businessUserButton.setOnClickListener(SummaryClickListener(this, 5))
                isDeletingSavedUser = true

            }

        }
    }
}
