/*
 * Handles clicks that toggle visibility, chosen by kind: kind 0 collapses or expands an account
 * list, and any other kind passes an edit text and a text view to
 * InstantAccessAuthorizationDialogActivity. parent is typed as KeyEvent.Callback, which both View
 * and Activity implement, so one field can hold either a RecyclerView or that activity.
 */
package app.accounts.adapters

import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import databinding.GroupingRowBinding
import com.banking.accounts.ui.AccountsWidget
import com.beltera.mcs.views.InstantAccessAuthorizationDialogActivity
import com.beltera.mcs.widgets.CustomEditText

/**
 * grandChild is used only when kind is not 0; the list toggle ignores it.
 */
class ToggleClickListener(val parent: KeyEvent.Callback, val child: Any?, val grandChild: View, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val accountsView = parent as RecyclerView
                val groupingBinding = child as GroupingRowBinding
                val visibility = accountsView.visibility
                val arrowView = groupingBinding.arrowView
                // Rotate the arrow and collapse or expand the account list
                if (visibility == View.VISIBLE) {
                    // A visible list rotates the arrow from 180f to 360f while it hides. A hidden
                    // list rotates it from 360f to 180f while it shows, so the arrow swings
                    // between two orientations.
                    arrowView.startAnimation(AccountsWidget.createRotateAnimation(180f, 360f))
                    accountsView.visibility = View.GONE
                } else {
                    arrowView.startAnimation(AccountsWidget.createRotateAnimation(360f, 180f))
                    accountsView.visibility = View.VISIBLE
                }
            }
            else -> InstantAccessAuthorizationDialogActivity.toggleEditVisibilityStatic(parent as InstantAccessAuthorizationDialogActivity, child as CustomEditText, grandChild as TextView, v)
        }
    }
}
