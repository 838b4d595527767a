package links

import android.widget.TextView

/** Makes the links in a text view's text tappable; each tapped link goes to the handler. */
object TextLinkUtil {
    @JvmStatic
    fun enableLinks(textView: TextView, handler: ActionHandler) {
        dialogsupport.TextLinkUtil.setupLinks(textView, { action -> handler.onLinkClicked(action) }, true, false, 0)
    }
}
