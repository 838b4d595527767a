package app.ui

import android.widget.TextView
import dialogsupport.TextLinkUtil

/**
 * Makes the links of the view's current text tappable, each tap handed to [handler] with the
 * link's address. An expandable link (one that opens more text in place) is drawn bold rather
 * than underlined. Call it after the text is set.
 */
fun TextView.applyLinkStyle(handler: actions.ActionHandler, isLinkExpandable: Boolean = false) {
    TextLinkUtil.setupLinks(this, { action -> handler.handleHyperlink(action) }, !isLinkExpandable, isLinkExpandable, 0)
}
