package accounts

import android.content.Context
import preferences.DragOptions

/** The drag texts of the account preferences list, read when the list is set up. */
class AdapterSettings(val context: Context) {
    var options: DragOptions? = null
}
