package views

import android.view.View
import android.view.ViewGroup

/**
 * Something that can be attached to a view group and shown or hidden.
 */
interface ViewAttachable {
    fun attachView(group: ViewGroup?, view: View?)
    fun setVisibility(visibility: Int)
}
