package bindings

import android.widget.TextView
import androidx.appcompat.widget.Toolbar

/** The views of the account preferences toolbar: its edit button, the toolbar and its title. */
class AccountPreferencesToolbarBinding(
    val editButton: TextView,
    val settingsToolbar: Toolbar,
    val toolbarTitle: TextView
) {
    val toolbar: Toolbar
        get() = settingsToolbar
}
